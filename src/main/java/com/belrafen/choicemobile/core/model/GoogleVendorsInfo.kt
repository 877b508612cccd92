package com.belrafen.choicemobile.core.model

import com.belrafen.choicemobile.core.model.gvl.Vendor

/**
 * This class models the response from the Google Server
 *
 */
class GoogleVendorsInfo(
  var provider_id: Int = 0,
  var provider_name: String = "",
  var policy_url: String = "",
  var domains: String = ""
) {

  /**
   * Convert to {Vendor}
   */
  fun mapToVendor(): Vendor {
    return Vendor(
      id = provider_id,
      name = provider_name,
      policyUrl = policy_url
    )
  }

}

package com.belrafen.choicemobile.core.model

/**
 * This class models the response from the Google Server
 *
 * @see GoogleVendorsInfo
 */
data class GoogleVendorList(
  var googleVendorsInfoList: Map<String, GoogleVendorsInfo> = mutableMapOf()
) {

  /**
   * Returns true if googleVendorsInfoList contains id
   */
  fun contains(id: String) = googleVendorsInfoList.containsKey(id)

}

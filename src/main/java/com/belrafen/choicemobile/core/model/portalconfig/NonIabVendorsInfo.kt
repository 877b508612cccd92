/*
 * Bundles non-IAB vendors with update and hash strings, all defaulting to empty.
 */
package com.belrafen.choicemobile.core.model.portalconfig

data class NonIabVendorsInfo(
    var nonIabVendorList: List<NonIABVendor> = emptyList(),
    val updateAt: String = "",
    val nonIabVendorsHash: String = ""
)

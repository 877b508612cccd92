/*
 * Pairs mutable, initially empty string-to-boolean maps for allowed and disclosed vendors.
 */
package com.belrafen.choicemobile.core.cmpapi.map

internal data class OutOfBandMap (
    var allowedVendors: MutableMap<String, Boolean> = mutableMapOf(),
    var disclosedVendors: MutableMap<String, Boolean> = mutableMapOf()
)

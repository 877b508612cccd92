/*
 * Pairs mutable, initially empty string-to-boolean maps for consents and legitimate interests.
 */
package com.belrafen.choicemobile.core.cmpapi.map

internal data class ConsentMap (
    var consents: MutableMap<String, Boolean> = mutableMapOf(),
    var legitimateInterests: MutableMap<String, Boolean> = mutableMapOf()
)

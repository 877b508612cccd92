package com.belrafen.choicemobile.core.model.portalconfig

/**
 * Google whitelist (first id 1 keeps all, -1 drops all) and the IAB vendor black/white lists.
 */
data class PremiumProperties(
    val googleWhitelist: List<Int> = emptyList(),
    val vendorBlacklist: List<Int> = emptyList(),
    val vendorWhitelist: List<Int> = emptyList()
)

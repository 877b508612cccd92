package com.belrafen.choicemobile.model

/**
 * Non-IAB consent state handed to the host.
 */
data class NonIABData(
    val gdprApplies: Boolean,
    val hasGlobalScope: Boolean,
    val hasGlobalConsent: Boolean,
    val nonIabTcString: String,
    val nonIabVendorConsents: Map<Int, Boolean>
)

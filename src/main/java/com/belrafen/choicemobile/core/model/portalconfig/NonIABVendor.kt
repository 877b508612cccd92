package com.belrafen.choicemobile.core.model.portalconfig

/**
 * A vendor outside the IAB list, declared in the portal config.
 */
data class NonIABVendor(
    val vendorId: Int = 0,
    val name: String = "",
    val description: String = "",
    val policyUrl: String = "",
    val nonIabPurposeConsentIds: List<Int> = emptyList(),
    val nonIabPurposeLegitimateInterestIds: List<Int> = emptyList()
)

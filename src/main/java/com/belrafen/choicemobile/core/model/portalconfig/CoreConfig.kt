/*
 * Holds one portal configuration as a data class whose parameters all have defaults (empty strings
 * and lists, false, 0, and true for the reject button), so a partial config still builds. The
 * publisher id lists feed a derived Vendor entry, and only publisherLogo can be reassigned after
 * construction.
 */
package com.belrafen.choicemobile.core.model.portalconfig

import com.belrafen.choicemobile.core.model.gvl.Vendor

internal data class CoreConfig (
    val belrafenAccountId: String = "",
    val privacyMode: List<String> = emptyList(),
    val uspJurisdiction: List<String> = emptyList(),
    val uspLspact: String = "",
    val hashCode: String = "",
    val publisherCountryCode: String = "",
    val publisherName: String = "",
    val vendorPurposeIds: List<Int> = emptyList(),
    val vendorFeaturesIds: List<Int> = emptyList(),
    val vendorPurposeLegitimateInterestIds: List<Int> = emptyList(),
    val vendorSpecialFeaturesIds: List<Int> = emptyList(),
    val vendorSpecialPurposesIds: List<Int> = emptyList(),
    val googleEnabled: Boolean = false,
    val consentScope: String = "",
    val lang_: String = "",
    val displayUi: String = "",
    val initScreenRejectButtonShowing: Boolean = true,
    var publisherLogo: String = "",
    val publisherPurposeIds: List<Int> = emptyList(),
    val publisherPurposeLegitimateInterestIds: List<Int> = emptyList(),
    val publisherSpecialPurposesIds: List<Int> = emptyList(),
    val publisherFeaturesIds: List<Int> = emptyList(),
    val publisherSpecialFeaturesIds: List<Int> = emptyList(),
    val publisherConsentRestrictionIds: List<Int> = emptyList(),
    val publisherLIRestrictionIds: List<Int> = emptyList(),
    val stacks: List<Int> = emptyList(),
    val vendorListUpdateFreq: Int = 0,
    val thirdPartyStorageType: String = "",
    val suppressCcpaLinks: Boolean = false,
    val uspDeleteDataLink: String = "",
    val uspAccessDataLink: String = "",
    val uspPrivacyPolicyLink: String = ""
) {
    // The publisher shown as a vendor with id -1, only when it has a name and declares any purposes or features
    val publisherVendor: Vendor?
        get() {
            // Only the five purpose and feature lists count here, so a named publisher with only
            // restriction ids or stacks gets null.
            return if (
                publisherName.isNotEmpty() && (
                        publisherPurposeIds.isNotEmpty()
                                || publisherPurposeLegitimateInterestIds.isNotEmpty()
                                || publisherFeaturesIds.isNotEmpty()
                                || publisherSpecialFeaturesIds.isNotEmpty()
                                || publisherSpecialPurposesIds.isNotEmpty()
                        )
            ) {
                // The getter builds a new Vendor on every read, so edits to its sets are lost on
                // the next access; toMutableSet copies each list and drops duplicates, turning [1,
                // 1, 3] into {1, 3}.
                Vendor(
                    id = -1,
                    name = publisherName,
                    purposes = publisherPurposeIds.toMutableSet(),
                    legIntPurposes = publisherPurposeLegitimateInterestIds.toMutableSet(),
                    specialPurposes = publisherSpecialPurposesIds.toMutableSet(),
                    features = publisherFeaturesIds.toMutableSet(),
                    specialFeatures = publisherSpecialFeaturesIds.toMutableSet()
                )
            } else {
                // An empty publisherName gives null even when every id list is filled.
                null
            }

    }
}

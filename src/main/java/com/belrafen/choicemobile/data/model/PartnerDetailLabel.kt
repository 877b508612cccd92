package com.belrafen.choicemobile.data.model

/** Labels of the partner detail and disclosures screens. */
data class PartnerDetailLabel(
    val purposesLabel: String = "",
    val legitimateInterestLabel: String = "",
    val specialPurposesLabel: String = "",
    val featuresLabel: String = "",
    val specialFeaturesLabel: String = "",
    val privacyPolicyLabel: String = "",
    val storageDisclosureLabel: String = "",
    val cookieMaxAgeLabel: String = "",
    val daysLabel: String = "",
    val secondsLabel: String = "",
    val cookieAccessLabel: String = "",
    val yesLabel: String = "",
    val noLabel: String = ""
)

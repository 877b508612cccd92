package com.belrafen.choicemobile.data.model

/** Texts of the options screen. */
data class OptionsScreen(
    val titleText: String = "",
    val bodyText: String = "",
    val consentLabel: String = "",
    val legitimateInterestLink: String = "",
    val purposesLabel: String = "",
    val specialPurposesAndFeaturesLabel: String = "",
    val otherPreferencesText: String = "",
    val agreeToAllButtonText: String = "",
    val saveAndExitButtonText: String = "",
    val legalDescriptionTextLabel: String = "",
    val closeLabel: String = "",
    val someLabel: String = "",
    val allLabel: String = "",
    val noneLabel: String = ""
)

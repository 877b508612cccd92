package com.belrafen.choicemobile.data.model

/**
 * Text labels used by the consent UI screens
 *
 * @param initScreenTitle The title of the init screen UI
 * @param agreeButton The label on the agree button
 * @param agreeAllButton The label of the agree all button
 * @param initScreenRejectButton The label of the reject button on the init screen
 * @param initScreenSettingsButton The label of the settings button on the init screen
 * @param summaryScreenBodyNoRejectService Service policy, reject hidden
 * @param summaryScreenBodyNoRejectGlobal Global policy, reject hidden
 * @param summaryScreenBodyNoRejectGroup Group policy, reject hidden
 * @param summaryScreenBodyRejectService Service policy, reject not hidden
 * @param summaryScreenBodyRejectGlobal Global policy, reject not hidden
 * @param summaryScreenBodyRejectGroup Group policy, reject not hidden
 * @param initScreenBodyGlobal Body for global policy on init screen
 * @param initScreenBodyService Body for service policy on init screen
 * @param initScreenBodyGroup Body for group policy on init screen
 * @param specialPurposesAndFeatures Special purposes and features
 * @param saveAndExitButton Label for 'Save & Exit' button
 * @param purposeScreenVendorLink Link text used on purpose screen to link to vendor screen
 * @param legitimateInterestLink Legitimate interest link text
 * @param specialPurposesLabel label for the special purposes section
 * @param specialFeaturesLabel label for the special features section
 * @param featuresLabel The label of the features section
 * @param back Label for the back button
 * @param onLabel Label for the 'On' state
 * @param offLabel Label for the 'Off' state
 * @param multiLabel Label for the 'Multi' state
 * @param legalDescription Legal description text
 * @param showPartners Label for the 'Show Partners' button
 * @param hidePartners Label for the 'Hide Partners' button
 * @param vendorScreenBody Body text for the vendor screen
 * @param privacyPolicyLabel Link label for the privacy policy
 * @param descriptionLabel label for the description section
 * @param legitimateScreenBody Body text for the legitimate interest screen
 * @param legitimateInterestPurposesLabel Title for legitimate interest purposes
 * @param legitimateInterestVendorLabel Title for legitimate interest vendors
 * @param legitimateScreenObject Text for the 'Object' button
 * @param legitimateScreenObjected Label for the 'Objected' state
 * @param legitimateScreenAccept Label for the accept button on the legitimate interest screen
 * @param objectAllButton Object all button label
 * @param persistentConsentLinkLabel Link label for the persistent consent link
 * @param nonIabVendorsNotice Notice for non IAB vendors
 * @param googlePartners Google partners heading
 * @param purposesLabel Label for purposes section
 * @param cookieMaxAgeLabel Label for cookie max age disclosure
 * @param daysLabel Label for days unit
 * @param secondsLabel Label for seconds unit
 * @param cookieAccessLabel Label for cookie access disclosure
 * @param yesLabel Label for the 'Yes' state
 * @param noLabel Label for the 'No' state
 * @param storageDisclosureLabel Label for storage disclosure section
 */
data class CoreUiLabels(
    val initScreenTitle: String = "",
    val agreeButton: String = "",
    val agreeAllButton: String = "",
    val initScreenRejectButton: String = "",
    val initScreenSettingsButton: String = "",
    val summaryScreenBodyNoRejectService: List<String> = listOf(),
    val summaryScreenBodyNoRejectGlobal: List<String> = listOf(),
    val summaryScreenBodyNoRejectGroup: List<String> = listOf(),
    val summaryScreenBodyRejectService: List<String> = listOf(),
    val summaryScreenBodyRejectGlobal: List<String> = listOf(),
    val summaryScreenBodyRejectGroup: List<String> = listOf(),
    val initScreenBodyGlobal: String = "",
    val initScreenBodyService: String = "",
    val initScreenBodyGroup: String = "",
    val specialPurposesAndFeatures: String = "",
    val saveAndExitButton: String = "",
    val purposeScreenVendorLink: String = "",
    val legitimateInterestLink: String = "",
    val specialPurposesLabel: String = "",
    val specialFeaturesLabel: String = "",
    val featuresLabel: String = "",
    val back: String = "",
    val onLabel: String = "",
    val offLabel: String = "",
    val multiLabel: String = "",
    val legalDescription: String = "",
    val showPartners: String = "",
    val hidePartners: String = "",
    val vendorScreenBody: String = "",
    val privacyPolicyLabel: String = "",
    val descriptionLabel: String = "",
    val legitimateScreenBody: String = "",
    val legitimateInterestPurposesLabel: String = "",
    val legitimateInterestVendorLabel: String = "",
    val legitimateScreenObject: String = "",
    val legitimateScreenObjected: String = "",
    val legitimateScreenAccept: String = "",
    val objectAllButton: String = "",
    val persistentConsentLinkLabel: String = "",
    val nonIabVendorsNotice: String = "",
    val googlePartners: String = "",
    val purposesLabel: String = "",
    val cookieMaxAgeLabel: String = "",
    val daysLabel: String = "",
    val secondsLabel: String = "",
    val cookieAccessLabel: String = "",
    val yesLabel: String = "",
    val noLabel: String = "",
    val storageDisclosureLabel: String = ""
)

package com.belrafen.choicemobile.data.model

/** Texts of the consent dialog (PrivacyDialog). */
data class InitScreen(
    val title: String = "",
    val body: String = "",
    val accept: String = "",
    val reject: String = "",
    val settings: String = "",
    val consentLink: String = "",
    val privacyPolicyLink: String = "",
    val privacyPolicyLinkText: String = ""
)

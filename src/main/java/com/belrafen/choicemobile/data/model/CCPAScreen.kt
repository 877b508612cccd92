package com.belrafen.choicemobile.data.model

/** Texts of the CCPA screen; only the first body paragraph is shown. */
data class CCPAScreen(
    val title: String = "",
    val body: List<String> = emptyList(),
    val optOutLabel: String = "",
    val confirmButton: String = ""
)

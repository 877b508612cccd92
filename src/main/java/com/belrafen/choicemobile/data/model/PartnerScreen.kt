package com.belrafen.choicemobile.data.model

/** Texts of the partners screen. */
data class PartnerScreen(
    val title: String = "",
    val searchBarHint: String = "",
    val body: String = "",
    val accept: String = ""
)

package com.belrafen.choicemobile.data.model

/** Texts of the legitimate-interest screen. */
data class LegInterestScreen(
    val title: String = "",
    val searchBarHint: String = "",
    val body: String = "",
    val objected: String = "",
    val objectAllButton: String = "",
    val accept: String = ""
)

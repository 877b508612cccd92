package com.belrafen.choicemobile.data.model

/** Texts of the stack screen. */
data class StacksScreen(
    val title: String = "",
    val acceptAll: String = "",
    val rejectAll: String = ""
)

package com.belrafen.choicemobile.data.model

/** A stack row of the options screen: its name and its all/some/none state label. */
data class StackInfo(val id: Int, val name: String, val selectedState: String)

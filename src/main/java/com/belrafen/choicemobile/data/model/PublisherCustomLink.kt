package com.belrafen.choicemobile.data.model

/** A publisher's own link shown on the options screen. */
data class PublisherCustomLink(val label: String = "", val link: String = "")

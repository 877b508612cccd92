package com.belrafen.choicemobile.core.cmpapi.status

/** Whether the consent UI is shown, as the TCF API reports it. */
enum class DisplayStatus(val value: String) {
    VISIBLE("visible"),
    HIDDEN("hidden")
}

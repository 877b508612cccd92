package com.belrafen.choicemobile.core.cmpapi.status

/** State of the CMP as the TCF API reports it. */
enum class CmpStatus(val value: String) {
    LOADING("loading"),
    LOADED("loaded")
}

package com.belrafen.choicemobile.core.cmpapi.status

/** State of the CMP as the TCF API reports it. */
enum class CmpStatus(val value: String) {
    STUB("stub"),
    LOADING("loading"),
    LOADED("loaded"),
    ERROR("error")
}

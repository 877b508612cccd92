package com.belrafen.choicemobile.core.cmpapi.status

/** The event that led to the TC data handed to the listeners. */
enum class EventStatus(val value: String) {
    TC_LOADED("tcloaded"),
    CMP_UI_SHOWN("cmpuishown"),
    USER_ACTION_COMPLETE("useractioncomplete")
}

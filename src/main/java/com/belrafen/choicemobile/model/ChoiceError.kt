/*
 * Lists the errors the library reports, each with a fixed English message. The CCPA dialog, for
 * example, logs INVALID_URL when no app can open a link.
 */
package com.belrafen.choicemobile.model

/**
 * Errors the library reports through ChoiceCmpCallback.onCmpError.
 */
enum class ChoiceError(val message: String) {
    NO_CONNECTION("No connection to the server"),
    INVALID_RESPONSE("The server answered with an error or an unreadable body"),
    INVALID_STYLE_SHEET("The style sheet is not valid JSON"),
    GEO_IP_UNEXPECTED_ERROR("The geo IP answer could not be read"),
    INVALID_URL("No application can open the URL"),
    TC_MODEL_PROPERTY_ERROR("A TC model property got an invalid value")
}

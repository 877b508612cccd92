/*
 * Lists when the UI is shown, each constant carrying its string value.
 */
package com.belrafen.choicemobile.core.model.portalconfig

enum class DisplayUI(val value: String) {
    ALWAYS("always"),
    IN_EU("inEU");
}

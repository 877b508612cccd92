/*
 * Display kinds; each value is the constant name in lowercase.
 */
package com.belrafen.choicemobile.core.model.tracking

enum class DisplayType(val value: String) {
    MANDATORY("mandatory"),
    CHANGE_OF_CONSENT("change_of_consent"),
    CCPA("ccpa")
}

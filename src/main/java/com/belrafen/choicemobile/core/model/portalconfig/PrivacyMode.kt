/*
 * A single privacy mode, whose value "USP" equals its name.
 */
package com.belrafen.choicemobile.core.model.portalconfig

enum class PrivacyMode(val value: String) {
    USP("USP")
}

package com.belrafen.choicemobile.core.model.portalconfig

/**
 * One field of the US privacy string.
 */
enum class PrivacyAcceptance(val value: String) {
    YES("Y"),
    NO("N"),
    NOT_APPLICABLE("-");

    companion object {
        fun fromValue(value: Boolean) = if (value) YES else NO

        // "Y"/"N"/"-" (any case); anything else is not applicable
        fun fromValue(value: String?) = values().find { it.value.equals(value, ignoreCase = true) } ?: NOT_APPLICABLE
    }
}

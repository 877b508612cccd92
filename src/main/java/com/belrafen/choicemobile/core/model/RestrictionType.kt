package com.belrafen.choicemobile.core.model

/** Publisher restriction types; [value] is what the TC string carries. */
enum class RestrictionType(val value: Int) {
    NOT_ALLOWED(0),
    REQUIRE_CONSENT(1),
    REQUIRE_LI(2);

    companion object {
        fun fromValue(value: Int): RestrictionType = values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("Unknown restriction type: $value")
    }
}

/*
 * Categories of consent data; in every case the value is the constant name in lowercase
 * snake_case.
 */
package com.belrafen.choicemobile.core.model.tracking

enum class DataType(val value: String) {
    PURPOSES("purposes"),
    VENDORS("vendors"),
    STACKS("stacks"),
    SPECIAL_PURPOSES("special_purposes"),
    LEGITIMATE_PURPOSES("legitimate_purposes"),
    LEGITIMATE_VENDORS("legitimate_vendors"),
    SPECIAL_FEATURES("special_features"),
    NON_IAB("non_iab"),
    GOOGLE("google")
}

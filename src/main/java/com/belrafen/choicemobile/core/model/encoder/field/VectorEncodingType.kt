/*
 * Integer codes for the field and range vector encoding types.
 */
package com.belrafen.choicemobile.core.model.encoder.field

enum class VectorEncodingType(val value: Int) {
    FIELD(0),
    RANGE(1)
}

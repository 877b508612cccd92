/*
 * Flags as single bits; decode reads anything but "1" as false.
 */
package com.belrafen.choicemobile.core.model.encoder.field

object BooleanEncoder {
    fun encode(value: Boolean): String = if (value) "1" else "0"

    fun decode(value: String): Boolean = value == "1"
}

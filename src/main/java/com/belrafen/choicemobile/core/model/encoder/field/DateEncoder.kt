/*
 * Dividing by 100 drops precision below a decisecond: 1234567 ms encodes as 12345 and decodes to
 * 1234500.
 */
package com.belrafen.choicemobile.core.model.encoder.field

/** Epoch milliseconds, stored as deciseconds. */
object DateEncoder {
    fun encode(value: Long, bitLength: Int): String = IntEncoder.encode(value / 100, bitLength)

    fun decode(value: String, bitLength: Int): Long = IntEncoder.decodeLong(value, bitLength) * 100
}

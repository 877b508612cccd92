/*
 * Converts non-negative numbers to fixed-width binary padded with leading zeros, and back; the Int
 * overloads go through the Long ones.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.encoder.EncodingError

/** Unsigned integers as bit strings of a fixed width. */
object IntEncoder {
    fun encode(value: Int, bitLength: Int): String = encode(value.toLong(), bitLength)

    fun encode(value: Long, bitLength: Int): String {
        val bits = if (value < 0) null else value.toString(2)
        // Negative values and values that need more bits throw: 5 in 3 bits is "101", in 2 bits it
        // fails.
        if (bits == null || bits.length > bitLength) throw EncodingError("$value does not fit in $bitLength bits")
        return bits.padStart(bitLength, '0')
    }

    fun decode(value: String, bitLength: Int): Int = decodeLong(value, bitLength).toInt()

    fun decodeLong(value: String, bitLength: Int): Long {
        if (value.length != bitLength) throw EncodingError("Invalid bit length: ${value.length}, expected $bitLength")
        // The width must match exactly; zero bits read the empty string as 0, which toLong would
        // reject.
        return if (bitLength == 0) 0 else value.toLong(2)
    }
}

/*
 * Bit i-1 stands for id i; encode drops any id above bitLength.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.Vector

/** Ids 1..bitLength, one bit each. */
object FixedVectorEncoder {
    fun encode(value: Vector, bitLength: Int): String =
        (1..bitLength).joinToString("") { BooleanEncoder.encode(value[it] == true) }

    fun decode(value: String, bitLength: Int): Vector = Vector().apply {
        // Reads at most bitLength bits; "0101" with length 4 sets ids 2 and 4.
        value.take(bitLength).forEachIndexed { i, bit -> if (bit == '1') set(i + 1) }
        this.bitLength = bitLength
    }
}

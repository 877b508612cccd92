/*
 * Packs a two-letter code into bitLength bits by encoding each letter's offset from 'A' with
 * IntEncoder, and reverses this on decode.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.encoder.EncodingError
import java.util.Locale

/** Two letters, each as its offset from 'A' in half of the bits. */
object LangEncoder {
    fun encode(value: String, bitLength: Int): String {
        val lang = value.uppercase(Locale.ROOT)
        // Case is folded first, so "en" passes; bitLength must be even. With 12 bits, "EN" gives
        // 000100 then 001101.
        if (lang.length != 2 || bitLength % 2 != 0 || !lang.all { it in 'A'..'Z' }) {
            throw EncodingError("Invalid language code: $value")
        }
        return lang.map { IntEncoder.encode(it - 'A', bitLength / 2) }.joinToString("")
    }

    fun decode(value: String, bitLength: Int): String {
        if (value.length != bitLength || bitLength % 2 != 0) throw EncodingError("Invalid bit length: ${value.length}")
        // The length check above makes each chunk exactly bitLength / 2 bits long, as IntEncoder
        // requires.
        return value.chunked(bitLength / 2).joinToString("") { ('A' + IntEncoder.decode(it, bitLength / 2)).toString() }
    }
}

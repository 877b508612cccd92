package com.belrafen.choicemobile.core.model.encoder

/** Bit strings ("0101...") to web-safe Base64 without padding, six bits a character, and back. */
object Base64Url {
    private const val DICT = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
    private const val BASIS = 6

    fun encode(bitString: String): String {
        if (!bitString.all { it == '0' || it == '1' }) throw EncodingError("Invalid bit field: $bitString")
        val remainder = bitString.length % BASIS
        val padded = if (remainder == 0) bitString else bitString + "0".repeat(BASIS - remainder)
        return padded.chunked(BASIS).joinToString("") { DICT[it.toInt(2)].toString() }
    }

    /** Also reads the '+' and '/' of plain Base64; '=' padding is ignored. */
    fun decode(encodedString: String): String = encodedString.trimEnd('=').map {
        val index = when (it) { '+' -> 62; '/' -> 63; else -> DICT.indexOf(it) }
        if (index < 0) throw EncodingError("Invalid Base64Url character: $it")
        index.toString(2).padStart(BASIS, '0')
    }.joinToString("")
}

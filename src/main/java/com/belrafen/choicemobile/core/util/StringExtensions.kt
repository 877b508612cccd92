package com.belrafen.choicemobile.core.util

import java.security.MessageDigest
import java.util.Locale

/** Lower-case hex MD5 of the UTF-8 bytes. */
fun String.getMd5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/** First letter upper-case, the rest as is. */
fun String.capitalized(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/**
 * Start and end (exclusive) of the first match of [key], or of the last match when [lastMatch];
 * empty when [key] is empty or absent.
 */
fun String.indexesOf(key: String, lastMatch: Boolean): List<Int> {
    if (key.isEmpty()) return emptyList()
    val start = if (lastMatch) lastIndexOf(key) else indexOf(key)
    return if (start < 0) emptyList() else listOf(start, start + key.length)
}

package com.belrafen.choicemobile.core.util

import java.util.concurrent.TimeUnit

object DateUtil {
    /** Whole days from [from] to [to], both in epoch milliseconds. */
    fun getDaysDifference(from: Long, to: Long): Long = TimeUnit.MILLISECONDS.toDays(to - from)
}

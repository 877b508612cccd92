package com.belrafen.choicemobile.core.model

/** Segment type ids written at the start of every segment but the core one. */
object SegmentIDs {
    val KEY_TO_ID: Map<Segment, Int> = mapOf(
        Segment.CORE to 0,
        Segment.VENDORS_DISCLOSED to 1,
        Segment.VENDORS_ALLOWED to 2,
        Segment.PUBLISHER_TC to 3
    )
    val ID_TO_KEY: Map<Int, Segment> = KEY_TO_ID.entries.associate { it.value to it.key }
}

/*
 * Names the structural properties whose widths BitLength stores. The value strings are also keys
 * for BitLength's string lookup, where they share one key space with the Fields values.
 */
package com.belrafen.choicemobile.core.model.encoder

/**
 * Properties whose bit lengths are used in bit-level encoding
 */
enum class BitLengthProperties (val value: String) {
    ANY_BOOLEAN("anyBoolean"),
    ENCODING_TYPE("encodingType"),
    MAX_ID("maxId"),
    NUM_CUSTOM_PURPOSES("numCustomPurposes"),
    NUM_ENTRIES("numEntries"),
    NUM_RESTRICTIONS("numRestrictions"),
    PURPOSE_ID("purposeId"),
    RESTRICTION_TYPE("restrictionType"),
    SEGMENT_TYPE("segmentType"),
    SINGLE_OR_RANGE("singleOrRange"),
    VENDOR_ID("vendorId")
}

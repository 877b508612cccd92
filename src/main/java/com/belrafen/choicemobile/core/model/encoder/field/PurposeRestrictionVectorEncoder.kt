/*
 * Converts a purpose restriction vector to and from a string of '0' and '1' characters. encode
 * writes a restriction count and then, for each restriction key, its purpose id, restriction type,
 * entry count and vendor entries. In those entries, runs of consecutive vendor ids become
 * start/end pairs. decode reads the same fields in the same order, moving one index cursor
 * forward, and adds every vendor id back into a new vector. Each field's width comes from
 * BitLength, and a missing width counts as 0.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.Fields
import com.belrafen.choicemobile.core.model.PurposeRestriction
import com.belrafen.choicemobile.core.model.PurposeRestrictionVector
import com.belrafen.choicemobile.core.model.RestrictionType
import com.belrafen.choicemobile.core.model.encoder.BitLength
import com.belrafen.choicemobile.core.model.encoder.BitLengthProperties
import com.belrafen.choicemobile.core.model.encoder.EncodingError
import com.belrafen.choicemobile.core.model.gvl.GVL

class PurposeRestrictionVectorEncoder {
    companion object {
        private val TAG = PurposeRestrictionVectorEncoder::class.java.name
        fun encode(prVector: PurposeRestrictionVector): String {
            var bitString = IntEncoder.encode(
                prVector.size(),
                BitLength[BitLengthProperties.NUM_RESTRICTIONS] ?: 0
            )
            // An empty vector gets only the count, zero-padded to the publisher restrictions width
            // in the else branch.
            if (!prVector.isEmpty()) {
                prVector.forEach { key: String, value: Set<Int> ->
                    val pr: PurposeRestriction = PurposeRestriction.unHash(key)
                    bitString += IntEncoder.encode(pr.purposeId, BitLength[BitLengthProperties.PURPOSE_ID] ?: 0)
                    bitString += IntEncoder.encode(pr.restrictionType.value, BitLength[BitLengthProperties.RESTRICTION_TYPE] ?: 0)
                    // Sorting makes consecutive ids adjacent, so runs can be found by comparing
                    // neighbours.
                    val sortedEntries = value.sorted()
                    var entriesEncoding = ""
                    var numEntries = 0
                    // A value of 0 means no run is currently open.
                    var tmpRangeStart = 0
                    // Consecutive vendor ids are collapsed into range entries
                    if (sortedEntries.isNotEmpty()) {
                        for (i in 0 until sortedEntries.size) {
                            val vendorId = sortedEntries[i]
                            // Opening a run at this id adds one entry, whether it ends up a single
                            // id or a range.
                            if (tmpRangeStart == 0) {
                                numEntries += 1
                                tmpRangeStart = vendorId
                            }
                            // A run closes at the last id or where the next id skips ahead. For
                            // example, sorted [3,4,5,9] gives a range 3..5 (flag 1, start 3, end
                            // 5), then a single 9 (flag 0, id 9), so numEntries is 2.
                            if (i == sortedEntries.size - 1 || sortedEntries[i + 1] > (vendorId + 1)) {
                                entriesEncoding += BooleanEncoder.encode(vendorId != tmpRangeStart)
                                entriesEncoding += IntEncoder.encode(
                                    tmpRangeStart, BitLength[BitLengthProperties.VENDOR_ID] ?: 0
                                )
                                // A single id writes only its start; a range also writes its end
                                // id.
                                if (vendorId != tmpRangeStart) {
                                    entriesEncoding += IntEncoder.encode(
                                        vendorId, BitLength[BitLengthProperties.VENDOR_ID] ?: 0
                                    )
                                }
                                tmpRangeStart = 0
                            }
                        }
                    }
                    // The entry count is known only after the loop, so the entries are buffered
                    // and written after it.
                    bitString += IntEncoder.encode(numEntries, BitLength[BitLengthProperties.NUM_ENTRIES] ?: 0)
                    bitString += entriesEncoding
                }
            } else {
                // The total width comes from the Fields key, not a per-field width.
                bitString = bitString.padEnd(BitLength[Fields.PUBLISHERRESTRICTIONS] ?: 0, '0')
            }
            return bitString
        }

        /**
         * Every substring call reads the next fixed-width field at index and then moves index past
         * it. Input that is too short makes substring throw.
         */
        fun decode(encodedString: String, gvl: GVL = GVL()): PurposeRestrictionVector {
            val prVector = PurposeRestrictionVector(gvl)
            var index = 0
            val numPairs = IntEncoder.decode(
                encodedString.substring(
                    index,
                    index + (BitLength[BitLengthProperties.NUM_RESTRICTIONS] ?: 0)
                ),
                BitLength[BitLengthProperties.NUM_RESTRICTIONS] ?: 0
            )
            index += BitLength[BitLengthProperties.NUM_RESTRICTIONS] ?: 0
            var i = 0
            // Reads one purpose restriction per pass, up to the decoded count.
            while (numPairs > 0 && i < numPairs) {
                val purposeId = IntEncoder.decode(
                    encodedString.substring(
                        index,
                        index + (BitLength[BitLengthProperties.PURPOSE_ID] ?: 0)
                    ),
                    BitLength[BitLengthProperties.PURPOSE_ID] ?: 0
                )
                index += BitLength[BitLengthProperties.PURPOSE_ID] ?: 0
                val restrictionType = IntEncoder.decode(
                    encodedString.substring(
                        index,
                        index + (BitLength[BitLengthProperties.RESTRICTION_TYPE] ?: 0)
                    ),
                    BitLength[BitLengthProperties.RESTRICTION_TYPE] ?: 0
                )
                index += BitLength[BitLengthProperties.RESTRICTION_TYPE] ?: 0
                val pr = PurposeRestriction(
                    purposeId,
                    RestrictionType.fromValue(restrictionType)
                )
                val numRange = IntEncoder.decode(
                    encodedString.substring(
                        index,
                        index + (BitLength[BitLengthProperties.NUM_ENTRIES] ?: 0)
                    ),
                    BitLength[BitLengthProperties.NUM_ENTRIES] ?: 0
                )
                index += BitLength[BitLengthProperties.NUM_ENTRIES] ?: 0
                if (numRange >= 0) {
                    var j = 0
                    while (j < numRange) {
                        // The flag decides whether one vendor id or a start/end pair follows.
                        val isARange = BooleanEncoder.decode(
                            encodedString.substring(
                                index,
                                index + (BitLength[BitLengthProperties.ANY_BOOLEAN] ?: 0)
                            )
                        )
                        index += BitLength[BitLengthProperties.ANY_BOOLEAN] ?: 0
                        val startOrOnlyVendorId = IntEncoder.decode(
                            encodedString.substring(
                                index,
                                index + (BitLength[BitLengthProperties.VENDOR_ID] ?: 0)
                            ),
                            BitLength[BitLengthProperties.VENDOR_ID] ?: 0
                        )
                        index += BitLength[BitLengthProperties.VENDOR_ID] ?: 0
                        if (isARange) {
                            val endVendorId = IntEncoder.decode(
                                encodedString.substring(
                                    index,
                                    index + (BitLength[BitLengthProperties.VENDOR_ID] ?: 0)
                                ),
                                BitLength[BitLengthProperties.VENDOR_ID] ?: 0
                            )
                            index += BitLength[BitLengthProperties.VENDOR_ID] ?: 0
                            // A range whose end is below its start is rejected with an
                            // EncodingError.
                            if (endVendorId < startOrOnlyVendorId) fail("$TAG: Invalid RangeEntry: endVendorId $endVendorId is less than $startOrOnlyVendorId")
                            // Ranges are inclusive, so 3..5 adds vendors 3, 4 and 5 under the same
                            // restriction.
                            for (k in startOrOnlyVendorId..endVendorId) {
                                prVector.add(k, pr)
                            }
                        } else {
                            prVector.add(startOrOnlyVendorId, pr)
                        }
                        j++
                    }
                }
                i++
            }
            // Records how many bits were read. Any bits after that point are ignored.
            prVector.setBitLength(index)
            return prVector
        }

        /**
         * Returning Nothing lets the check on the range ends be a single-line guard.
         */
        private fun fail(message: String): Nothing {
            throw EncodingError(message)
        }
    }
}

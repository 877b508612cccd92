/*
 * Writes a vendor Vector as maxId, then an encoding type, then a body, and reads that layout back.
 * encode builds both a bit field with FixedVectorEncoder and a list of ranges and keeps the
 * shorter one; decode reads the header and then the matching body. Every width is read from
 * BitLength each time it is used, and 0 is used when BitLength has none.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.Vector
import com.belrafen.choicemobile.core.model.encoder.BitLength
import com.belrafen.choicemobile.core.model.encoder.BitLengthProperties
import com.belrafen.choicemobile.core.model.encoder.EncodingError

/**
 * Vendor ids as maxId, encoding type, then a bit field (one bit per id up to maxId) or range
 * entries, whichever is shorter.
 */
object VendorVectorEncoder {
    private val maxIdLength get() = BitLength[BitLengthProperties.MAX_ID] ?: 0
    private val vendorIdLength get() = BitLength[BitLengthProperties.VENDOR_ID] ?: 0
    private val numEntriesLength get() = BitLength[BitLengthProperties.NUM_ENTRIES] ?: 0
    private val encodingTypeLength get() = BitLength[BitLengthProperties.ENCODING_TYPE] ?: 0
    private val singleOrRangeLength get() = BitLength[BitLengthProperties.SINGLE_OR_RANGE] ?: 0

    fun encode(value: Vector): String {
        // maxId is the highest set id, so the bit field covers ids 1..maxId; an empty vector gives
        // maxId 0 and an empty field.
        val maxId = value.maxId
        val bitField = FixedVectorEncoder.encode(value, maxId)
        val ranges = encodeRanges(value)
        // On a tie the bit field wins, because ranges are kept only when strictly shorter.
        val useRanges = ranges.length < bitField.length
        return IntEncoder.encode(maxId, maxIdLength) +
            IntEncoder.encode((if (useRanges) VectorEncodingType.RANGE else VectorEncodingType.FIELD).value, encodingTypeLength) +
            (if (useRanges) ranges else bitField)
    }

    /** Reads one vector from the start of [value]; its bitLength tells how many bits it took. */
    fun decode(value: String): Vector {
        val vector = Vector()
        var index = 0
        // read moves the shared index forward, so the order of the calls below is the bit layout.
        fun read(length: Int): String {
            if (index + length > value.length) throw EncodingError("Vendor vector ends early")
            return value.substring(index, index + length).also { index += length }
        }
        val maxId = IntEncoder.decode(read(maxIdLength), maxIdLength)
        if (IntEncoder.decode(read(encodingTypeLength), encodingTypeLength) == VectorEncodingType.RANGE.value) {
            // Each entry is a flag, a start id and, for a range only, an end id; a single id has
            // its end equal to its start.
            repeat(IntEncoder.decode(read(numEntriesLength), numEntriesLength)) {
                val isRange = BooleanEncoder.decode(read(singleOrRangeLength))
                val start = IntEncoder.decode(read(vendorIdLength), vendorIdLength)
                val end = if (isRange) IntEncoder.decode(read(vendorIdLength), vendorIdLength) else start
                if (end < start) throw EncodingError("Invalid range: $start-$end")
                (start..end).forEach { vector.set(it) }
            }
        } else {
            // A field body is exactly maxId bits, one bit for each id.
            vector.set(FixedVectorEncoder.decode(read(maxId), maxId))
        }
        // index holds the bits consumed, so a caller can continue reading after this vector in a
        // longer string.
        vector.bitLength = index
        return vector
    }

    private fun encodeRanges(value: Vector): String {
        // Only set ids count; owned but unset ids are left out.
        val ids = value.keys.filter { value[it] == true }.sorted()
        val ranges = mutableListOf<IntRange>()
        ids.forEach { id ->
            val last = ranges.lastOrNull()
            // Consecutive ids extend the last range: ids 3, 4, 5, 9 become 3..5 and 9..9.
            if (last != null && last.last == id - 1) ranges[ranges.size - 1] = last.first..id else ranges.add(id..id)
        }
        // The entry count comes first, then each entry; 9..9 is written with flag 0 and one id.
        return IntEncoder.encode(ranges.size, numEntriesLength) + ranges.joinToString("") {
            val isRange = it.first != it.last
            BooleanEncoder.encode(isRange) + IntEncoder.encode(it.first, vendorIdLength) +
                (if (isRange) IntEncoder.encode(it.last, vendorIdLength) else "")
        }
    }
}

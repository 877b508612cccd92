package com.belrafen.choicemobile.core.model

import com.belrafen.choicemobile.core.model.encoder.Base64Url
import com.belrafen.choicemobile.core.model.encoder.BitLength
import com.belrafen.choicemobile.core.model.encoder.BitLengthProperties
import com.belrafen.choicemobile.core.model.encoder.SegmentEncoder
import com.belrafen.choicemobile.core.model.encoder.field.IntEncoder
import com.belrafen.choicemobile.core.model.encoder.sequence.SegmentSequence

/** Encodes a [TCModel] to a TC string ("core.segment.segment") and back. */
object TCString {
    private const val SEGMENT_SEPARATOR = "."

    /** @throws com.belrafen.choicemobile.core.model.encoder.EncodingError when the model can't be encoded */
    fun encode(tcModel: TCModel): String =
        SegmentSequence.generateSegmentArray(tcModel, null)
            .joinToString(SEGMENT_SEPARATOR) { SegmentEncoder.encode(tcModel, it) }

    /** The first segment is the core one; the others name their type in their first bits. Unknown ones are skipped. */
    fun decode(encodedString: String): TCModel {
        val tcModel = TCModel(null)
        val typeLength = BitLength[BitLengthProperties.SEGMENT_TYPE] ?: 0
        encodedString.split(SEGMENT_SEPARATOR).forEachIndexed { i, encodedSegment ->
            val segment = if (i == 0) Segment.CORE else SegmentIDs.ID_TO_KEY[
                IntEncoder.decode(Base64Url.decode(encodedSegment).padEnd(typeLength, '0').substring(0, typeLength), typeLength)]
            segment?.let { SegmentEncoder.decode(encodedSegment, tcModel, it) }
        }
        return tcModel
    }
}

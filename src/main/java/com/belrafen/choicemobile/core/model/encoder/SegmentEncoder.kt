package com.belrafen.choicemobile.core.model.encoder

import com.belrafen.choicemobile.core.model.Fields
import com.belrafen.choicemobile.core.model.PurposeRestrictionVector
import com.belrafen.choicemobile.core.model.Segment
import com.belrafen.choicemobile.core.model.SegmentIDs
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.Vector
import com.belrafen.choicemobile.core.model.encoder.field.BooleanEncoder
import com.belrafen.choicemobile.core.model.encoder.field.DateEncoder
import com.belrafen.choicemobile.core.model.encoder.field.FieldEncoderMap
import com.belrafen.choicemobile.core.model.encoder.field.FixedVectorEncoder
import com.belrafen.choicemobile.core.model.encoder.field.IntEncoder
import com.belrafen.choicemobile.core.model.encoder.field.LangEncoder
import com.belrafen.choicemobile.core.model.encoder.field.PurposeRestrictionVectorEncoder
import com.belrafen.choicemobile.core.model.encoder.field.VendorVectorEncoder
import com.belrafen.choicemobile.core.model.encoder.sequence.FieldSequence

/**
 * SegmentEncoder --
 * Handles encoding and decoding of segments of the TC string
 */
class SegmentEncoder {

    companion object {
        private val TAG = SegmentEncoder::class.java.name
        private const val VALIDATED_LENGTH_NUMBER = 8

        /**
         * Encode - [TCModel] to [com/belrafen/choicemobile/core/model/Segments]
         *
         * Turns a TC Data Model into a [com/belrafen/choicemobile/core/model/Segments]
         * based on the segments parameter declaration.
         *
         * It will always pull the TCModel's version declaration from when figuring out
         * how to map the sequence of fields for each field type and size.
         *
         * For versions 1 and 2, it will declare a sequence based on the [Segment] passed through.
         * Segments other than [Segment.CORE] are prefixed with their segment type ID.
         *
         * @param tcModel [TCModel] - The TCData Model to turn into a Segment
         * @param segment [Segment] - The segment to return.
         * @return String - The encoded String
         */
        fun encode(tcModel: TCModel, segment: Segment): String {
            // Only versions 1 and 2 have field sequences; any other version throws EncodingError
            // before any bits are produced.
            val fieldSequence = when (tcModel.version) {
                1 -> FieldSequence.one[segment.value]
                2 -> FieldSequence.two[segment.value]
                else -> fail("$TAG: Unable to encode version: ${tcModel.version}, segment: $segment")
            }

            // Add segment header if not in core
            var base = if (segment != Segment.CORE) {
                // The segment type ID is written first so that a decoder can tell which segment
                // follows before reading any field.
                val segmentID = SegmentIDs.KEY_TO_ID[segment]
                val segmentIDEncoded = segmentID?.let {
                    IntEncoder.encode(it, BitLength[BitLengthProperties.SEGMENT_TYPE] ?: 0)
                }
                "$segmentIDEncoded"
            } else {
                ""
            }

            // The order of the field sequence is the bit order of the output. Decoding walks the
            // same sequence, so both sides must use the same table.
            fieldSequence?.forEach { fieldName ->
                val fieldValue = when(fieldName) {
                    Fields.VERSION.value -> tcModel.version
                    Fields.CREATED.value -> tcModel.created
                    Fields.LASTUPDATED.value -> tcModel.updated
                    Fields.CMPID.value -> tcModel.cmpId
                    Fields.CMPVERSION.value -> tcModel.cmpVersion
                    Fields.CONSENTSCREEN.value -> tcModel.consentScreen
                    Fields.CONSENTLANGUAGE.value -> tcModel.consentLanguage
                    Fields.VENDORLISTVERSION.value -> tcModel.vendorListVersion
                    Fields.POLICYVERSION.value -> tcModel.policyVersion
                    Fields.ISSERVICESPECIFIC.value -> tcModel.isServiceSpecific
                    Fields.USENONSTANDARDSTACKS.value -> tcModel.useNonStandardStacks
                    Fields.SPECIALFEATUREOPTIONS.value -> tcModel.specialFeatureOptions
                    Fields.PURPOSECONSENTS.value -> tcModel.purposeConsents
                    Fields.PURPOSELEGITIMATEINTERESTS.value -> tcModel.purposeLegitimateInterests
                    Fields.PURPOSEONETREATMENT.value -> tcModel.purposeOneTreatment
                    Fields.PUBLISHERCOUNTRYCODE.value -> tcModel.publisherCountryCode
                    Fields.VENDORCONSENTS.value -> tcModel.vendorConsents
                    Fields.VENDORLEGITIMATEINTERESTS.value -> tcModel.vendorLegitimateInterests
                    Fields.PUBLISHERRESTRICTIONS.value -> tcModel.publisherRestrictions
                    Fields.PUBLISHERCONSENTS.value -> tcModel.publisherConsents
                    Fields.PUBLISHERLEGITIMATEINTERESTS.value -> tcModel.publisherLegitimateInterests
                    Fields.NUMCUSTOMPURPOSES.value -> tcModel.numCustomPurposes
                    Fields.PUBLISHERCUSTOMCONSENTS.value -> tcModel.publisherCustomConsents
                    Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value -> tcModel.publisherCustomLegitimateInterests
                    Fields.VENDORSALLOWED.value -> tcModel.vendorsAllowed
                    Fields.VENDORSDISCLOSED.value -> tcModel.vendorsDisclosed
                    else -> fail("$TAG: Unable to find: $fieldName field on TCModel")
                }

                val encoder = FieldEncoderMap[fieldName]
                // A field with no fixed width in BitLength can still be encoded when its encoder
                // determines its own length, as the vendor and restriction encoders do.
                var bitLength = BitLength[fieldName]

                // if null, then check if its a custom purpose
                if (bitLength == null && isPublisherCustom(fieldName)) {
                    // The width of the custom purpose vectors is the model's current
                    // numCustomPurposes. It must match the NUMCUSTOMPURPOSES value written earlier
                    // in the same sequence, or decoding will misalign.
                    bitLength = tcModel.numCustomPurposes
                }

                // A field with no registered encoder aborts the whole encode instead of silently
                // leaving out bits, which would shift every later field.
                encoder?.let {
                    when(encoder) {
                        "VendorVectorEncoder" -> {
                            base += VendorVectorEncoder.encode((fieldValue as Vector))
                        }
                        "BooleanEncoder" -> {
                            base += BooleanEncoder.encode((fieldValue as Boolean))
                        }
                        "PurposeRestrictionVectorEncoder" -> {
                            base += PurposeRestrictionVectorEncoder.encode((fieldValue as PurposeRestrictionVector))
                        }
                        "FixedVectorEncoder" -> {
                            base += bitLength?.let { FixedVectorEncoder.encode((fieldValue as Vector), it) }
                        }
                        "LangEncoder" -> {
                            base += bitLength?.let { LangEncoder.encode((fieldValue as String), it) }
                        }
                        "DateEncoder" -> {
                            base += bitLength?.let { DateEncoder.encode((fieldValue as Long), it) }
                        }
                        "IntEncoder" -> {
                            base += bitLength?.let { IntEncoder.encode((fieldValue as Int), it) }
                        }
                        else -> { fail("$TAG: Error encoding ${segment}->${fieldName}") }
                    }
                } ?: fail("$TAG: Error encoding ${segment}->${fieldName}")
            }
            
            // fill out the string to the 8 bit length to prevent any subsequent errors with Base64
            return Base64Url.encode(base.validateBitField())  // encode final string per spec of Base64
        }

        /**
         * Decode - [com/belrafen/choicemobile/core/model/Segments] to [TCModel]
         *
         * Turns an encoded [com/belrafen/choicemobile/core/model/Segments] into a TC Data Model
         * based on the segments parameter declaration.
         *
         * It will always pull the TCModel's version declaration from when figuring out
         * how to map the sequence of fields for each field type and size.
         *
         * For versions 1 and 2, it will declare a sequence based on the [Segment] passed through.
         * Segments other than [Segment.CORE] skip their leading segment type ID.
         *
         * @param encodedString String - The encoded String to decode.
         * @param tcModel [TCModel] - The TCData Model to populate
         * @param segment [Segment] - The segment to decode
         * @return A populated [TCModel] object
         */
        fun decode(encodedString: String, tcModel: TCModel, segment: Segment): TCModel {
            val binaryString = Base64Url.decode(encodedString) // decode per spec of Base64

            if (segment == Segment.CORE) {
                // The version is read before the loop because it decides which field sequence
                // applies. The loop then decodes the same leading bits again as the VERSION field.
                tcModel.version = IntEncoder.decode(binaryString.substring(0, BitLength[Fields.VERSION] ?: 0), BitLength[Fields.VERSION] ?: 0)
            }

            // Skip the segment type header when not in core
            var index = if (segment != Segment.CORE) {
                // Non-core segments begin with their segment type ID, which is consumed here
                // rather than decoded into the model.
                BitLength[BitLengthProperties.SEGMENT_TYPE.value]
            } else {
                0
            } ?: 0

            // Get the correct field sequence to use for this segment
            val fieldSequence = when(tcModel.version) {
                // Any version other than 1 falls back to the version 2 sequence here. Encoding, by
                // contrast, rejects anything except 1 and 2.
                1 -> FieldSequence.one[segment.value]
                else -> FieldSequence.two[segment.value]
            }

            fieldSequence?.forEach { fieldName ->
                var bitLength = BitLength[fieldName]

                // if null, then check if its a custom purpose
                if (bitLength == null && isPublisherCustom(fieldName)) {
                    // This relies on NUMCUSTOMPURPOSES coming earlier in the field sequence, so
                    // that numCustomPurposes already holds the decoded count when the custom
                    // vectors are reached.
                    bitLength = tcModel.numCustomPurposes
                }

                // A field with no lookup width, or a width of 0, is skipped and the index does not
                // move. Because of this, custom purpose fields are not read when numCustomPurposes
                // is 0.
                if (bitLength != null && bitLength != 0) {
                    
                    var bitString = try {
                        binaryString.substring(index, index + bitLength)
                    } catch (e: IndexOutOfBoundsException) {
                        // Input shorter than the field is right-padded with '0'. Missing trailing
                        // bits therefore decode as zero or false instead of throwing.
                        binaryString.padEnd(index+bitLength, '0').substring(index, index+bitLength)
                    }

                    when(fieldName) {
                        Fields.VERSION.value -> tcModel.version = IntEncoder.decode(bitString, bitLength)
                        Fields.CREATED.value -> tcModel.created = DateEncoder.decode(bitString, bitLength)
                        Fields.LASTUPDATED.value -> tcModel.updated = DateEncoder.decode(bitString, bitLength)
                        Fields.CMPID.value -> tcModel.cmpId = IntEncoder.decode(bitString, bitLength)
                        Fields.CMPVERSION.value -> tcModel.cmpVersion = IntEncoder.decode(bitString, bitLength)
                        Fields.CONSENTSCREEN.value -> tcModel.consentScreen = IntEncoder.decode(bitString, bitLength)
                        Fields.CONSENTLANGUAGE.value -> tcModel.consentLanguage = LangEncoder.decode(bitString, bitLength)
                        Fields.VENDORLISTVERSION.value -> tcModel.vendorListVersion = IntEncoder.decode(bitString, bitLength)
                        Fields.POLICYVERSION.value -> tcModel.policyVersion = IntEncoder.decode(bitString, bitLength)
                        Fields.ISSERVICESPECIFIC.value -> tcModel.isServiceSpecific = BooleanEncoder.decode(bitString)
                        Fields.USENONSTANDARDSTACKS.value -> tcModel.useNonStandardStacks = BooleanEncoder.decode(bitString)
                        Fields.SPECIALFEATUREOPTIONS.value -> tcModel.specialFeatureOptions = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.PURPOSECONSENTS.value -> tcModel.purposeConsents = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.PURPOSELEGITIMATEINTERESTS.value -> tcModel.purposeLegitimateInterests = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.PURPOSEONETREATMENT.value -> tcModel.purposeOneTreatment = BooleanEncoder.decode(bitString)
                        Fields.PUBLISHERCOUNTRYCODE.value -> tcModel.publisherCountryCode = LangEncoder.decode(bitString, bitLength)
                        Fields.VENDORCONSENTS.value -> {
                            // Vendor vectors have no fixed width, so the decoder gets everything
                            // from the current index onward and reports how many bits it consumed.
                            // That length replaces the lookup value so the index after this field
                            // lands on the next field.
                            bitString = binaryString.substring(index)
                            tcModel.vendorConsents = VendorVectorEncoder.decode(bitString)
                            bitLength = tcModel.vendorConsents.bitLength
                        }
                        Fields.VENDORLEGITIMATEINTERESTS.value -> {
                            bitString = binaryString.substring(index)
                            tcModel.vendorLegitimateInterests = VendorVectorEncoder.decode(bitString)
                            bitLength = tcModel.vendorLegitimateInterests.bitLength
                        }
                        Fields.PUBLISHERRESTRICTIONS.value -> {
                            // Restrictions have no fixed width either: read from here on, advance by what was read
                            tcModel.publisherRestrictions = PurposeRestrictionVectorEncoder.decode(binaryString.substring(index).padEnd(bitLength, '0'))
                            bitLength = tcModel.publisherRestrictions.bitLength
                        }
                        Fields.PUBLISHERCONSENTS.value -> tcModel.publisherConsents = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.PUBLISHERLEGITIMATEINTERESTS.value -> tcModel.publisherLegitimateInterests = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.NUMCUSTOMPURPOSES.value -> tcModel.numCustomPurposes = IntEncoder.decode(bitString, bitLength)
                        Fields.PUBLISHERCUSTOMCONSENTS.value -> tcModel.publisherCustomConsents = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value -> tcModel.publisherCustomLegitimateInterests = FixedVectorEncoder.decode(bitString, bitLength)
                        Fields.VENDORSALLOWED.value -> tcModel.vendorsAllowed = VendorVectorEncoder.decode(bitString)
                        Fields.VENDORSDISCLOSED.value -> tcModel.vendorsDisclosed = VendorVectorEncoder.decode(bitString)
                        else -> fail("$TAG: Unable to find: $fieldName field on TCModel, segment")
                    }
                    // After each field the index advances by its width. For vendor vectors this is
                    // the width reported by the decoder.
                    index += bitLength
                }
            }
            return tcModel
        }

        /**
         * isPublisherCustom - Is the field name given to us a PUBLISHER CUSTOM field name
         *
         * @param key String - A candidate custom field name to check
         * @return Boolean - whether or not the given key is a Publisher Custom field
         */
        private fun isPublisherCustom(key: String): Boolean {
            // Matches only keys that start with "publisherCustom", not keys that merely contain
            // it.
            return key.indexOf("publisherCustom") == 0
        }

        /**
         * Right-pads with '0' to a whole number of bytes so Base64Url gets complete octets. For
         * example, 13 bits leave a remainder of 5, so 3 zeros are added, giving 16. A length
         * already divisible by 8 is returned unchanged.
         */
        private fun String.validateBitField(): String {
            val remainder = this.length % VALIDATED_LENGTH_NUMBER
            if (remainder != 0) {
                val zeroPad = "0".repeat(VALIDATED_LENGTH_NUMBER - remainder)
                return this + zeroPad
            }
            return this
        }

        /**
         * The return type Nothing lets this call stand in any when branch or elvis, whatever type
         * that branch is expected to produce.
         */
        private fun fail(message: String): Nothing {
            throw EncodingError(message)
        }

    }
}

/*
 * Packs timestamps, CMP identifiers and consented vendor ids into one bit string, then encodes
 * that string as Base64Url. The fields are mutable, and both times default to the clock at
 * construction. encode writes the fields in a fixed order. The width of each consent id depends on
 * maxVendorId, so maxVendorId must be set before encoding.
 */
package com.belrafen.choicemobile.data.model

import com.belrafen.choicemobile.core.model.Fields
import com.belrafen.choicemobile.core.model.encoder.Base64Url
import com.belrafen.choicemobile.core.model.encoder.BitLength
import com.belrafen.choicemobile.core.model.encoder.BitLengthProperties
import com.belrafen.choicemobile.core.model.encoder.field.DateEncoder
import com.belrafen.choicemobile.core.model.encoder.field.IntEncoder

data class NonIabVendorsInfo(
    var created: Long = System.currentTimeMillis(),
    var lastUpdated: Long = System.currentTimeMillis(),
    var cmpId: Int = 0,
    var cmpVersion: Int = 0,
    var maxVendorId: Int = 0,
    var vendorConsents: Set<Int> = emptySet<Int>()
) {

    /**
     * Encodes the fields as one binary string, each in the fixed width of the TC string's field
     * (dates as deciseconds), then as Base64Url
     */
    fun encode(): String {

        // A field whose key is missing from BitLength gets width 0. This order fixes the bit
        // layout a reader must follow.
        val binary = DateEncoder.encode(created, BitLength[Fields.CREATED] ?: 0) +
                DateEncoder.encode(lastUpdated, BitLength[Fields.LASTUPDATED] ?: 0) +
                IntEncoder.encode(cmpId, BitLength[Fields.CMPID] ?: 0) +
                IntEncoder.encode(cmpVersion, BitLength[Fields.CMPVERSION] ?: 0) +
                IntEncoder.encode(maxVendorId, BitLength[BitLengthProperties.MAX_ID] ?: 0) +
                arrayToBinary(vendorConsents)

        return Base64Url.encode(binary)
    }

    /**
     * Joins the ids in the set's iteration order with no separators. An empty set gives an empty
     * string.
     */
    private fun arrayToBinary(value: Set<Int>): String {
        var consented = ""

        if (value.isNotEmpty()) {

            for (number in value) {
                // Example: maxVendorId 5 is 101, so id 2 (10) becomes 010. An id wider than this
                // width is kept as is.
                var bin = number.toString(2)
                // left-pad each id to the bit length of maxVendorId
                while (bin.length < maxVendorId.toString(2).length) {
                    bin = "0$bin"
                }
                consented += bin
            }
        }
        return consented
    }

}

/*
 * Checks that VendorVectorEncoder picks range encoding for one long run and a bit field for
 * scattered ids, and that decode stops at the end of the vector when further bits follow.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.Vector
import org.junit.Assert.assertEquals
import org.junit.Test

class VendorVectorEncoderTest {

    private fun vector(ids: Iterable<Int>) = Vector().apply { ids.forEach { set(it) } }

    @Test
    fun longRunIsEncodedAsOneRange() {
        val encoded = VendorVectorEncoder.encode(vector(1..500))
        // maxId 500, range type, one entry: a range 1..500
        assertEquals("0000000111110100" + "1" + "000000000001" + "1" + "0000000000000001" + "0000000111110100", encoded)
        val decoded = VendorVectorEncoder.decode(encoded + "1010") // the next field follows
        assertEquals((1..500).toSet(), decoded.keys)
        // bitLength equals the encoded length, so the four trailing bits are left for the next
        // field.
        assertEquals(encoded.length, decoded.bitLength)
    }

    @Test
    fun scatteredIdsAreEncodedAsBitField() {
        val encoded = VendorVectorEncoder.encode(vector(listOf(1, 3, 6)))
        // maxId 6, bit field type, one bit per id 1..6
        assertEquals("0000000000000110" + "0" + "101001", encoded)
        val decoded = VendorVectorEncoder.decode(encoded + "111")
        assertEquals(setOf(1, 3, 6), decoded.keys)
        assertEquals(encoded.length, decoded.bitLength)
    }
}

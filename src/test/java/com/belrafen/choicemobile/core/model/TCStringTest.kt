/*
 * Round-trips a fully filled TCModel through TCString.encode and decode, and checks that
 * re-encoding the decoded model gives the same string. It also reads header fields from a public
 * example string and expects encoding to fail for an unknown version. Restrictions are compared
 * through a helper that turns the vector into a map from hash to vendor ids.
 */
package com.belrafen.choicemobile.core.model

import com.belrafen.choicemobile.core.model.encoder.EncodingError
import com.belrafen.choicemobile.core.model.gvl.GVL
import com.belrafen.choicemobile.core.model.gvl.Vendor
import org.junit.Assert.assertEquals
import org.junit.Test

class TCStringTest {

    /**
     * The hashes seen here take the form "purpose-type": "2-0" is NOT_ALLOWED on purpose 2, "3-1"
     * is the consent restriction on purpose 3, and "4-2" is REQUIRE_LI on purpose 4.
     */
    private fun restrictions(vector: PurposeRestrictionVector): Map<String, Set<Int>> =
        mutableMapOf<String, Set<Int>>().apply { vector.forEach { hash, ids -> put(hash, ids.toSet()) } }

    @Test
    fun roundTripKeepsConsentsAndRestrictions() {
        // Vendor 40 declares purpose 3 flexible: the portal config's consent restriction on 3 applies to it
        val gvl = GVL().apply {
            vendors = mutableMapOf(
                "40" to Vendor(id = 40, flexiblePurposes = mutableSetOf(3)),
                "41" to Vendor(id = 41, purposes = mutableSetOf(3))
            )
        }
        val model = TCModel(gvl).apply {
            created = 1_600_000_000_000
            updated = 1_600_000_100_000
            cmpId = 300
            cmpVersion = 4
            consentScreen = 2
            consentLanguage = "FR"
            publisherCountryCode = "DE"
            purposeOneTreatment = true
            listOf(1, 3, 10).forEach { purposeConsents.set(it) }
            purposeLegitimateInterests.set(2)
            specialFeatureOptions.set(2)
            // Vendor 900 is set although the GVL lists only 40 and 41, so consent bits are kept
            // whatever the GVL holds. The unset vendor 8 must not come back.
            listOf(2, 5, 6, 7, 900).forEach { vendorConsents.set(it) }
            vendorConsents.unset(8)
            vendorLegitimateInterests.set(41)
            // Only vendor 40 has purpose 3 as flexible, so this produces "3-1" for 40 alone;
            // vendor 41, with purpose 3 as a plain purpose, gets nothing.
            publisherRestrictions.setConsentRestrictionIds(listOf(3))
            publisherRestrictions.add(7, PurposeRestriction(2, RestrictionType.NOT_ALLOWED))
            (20..30).forEach { publisherRestrictions.add(it, PurposeRestriction(4, RestrictionType.REQUIRE_LI)) }
            publisherConsents.set(1)
            publisherLegitimateInterests.set(24)
            // Custom consent 3 and custom legitimate interest 1 both fall within the three custom
            // purposes.
            numCustomPurposes = 3
            publisherCustomConsents.set(3)
            publisherCustomLegitimateInterests.set(1)
        }

        val encoded = TCString.encode(model)
        assertEquals(2, encoded.split(".").size) // core and publisher TC
        val decoded = TCString.decode(encoded)

        // version is never set on the model, yet it decodes as 2.
        assertEquals(2, decoded.version)
        assertEquals(1_600_000_000_000, decoded.created)
        assertEquals(300, decoded.cmpId)
        assertEquals("FR", decoded.consentLanguage)
        assertEquals("DE", decoded.publisherCountryCode)
        assertEquals(true, decoded.purposeOneTreatment)
        assertEquals(setOf(1, 3, 10), decoded.purposeConsents.keys)
        assertEquals(setOf(2), decoded.purposeLegitimateInterests.keys)
        assertEquals(setOf(2), decoded.specialFeatureOptions.keys)
        assertEquals(setOf(2, 5, 6, 7, 900), decoded.vendorConsents.keys)
        assertEquals(setOf(41), decoded.vendorLegitimateInterests.keys)
        assertEquals(
            mapOf("2-0" to setOf(7), "3-1" to setOf(40), "4-2" to (20..30).toSet()),
            restrictions(decoded.publisherRestrictions)
        )
        // The model's own restrictions already equal the decoded ones, so vendor 40's consent
        // restriction is resolved before encoding.
        assertEquals(restrictions(model.publisherRestrictions), restrictions(decoded.publisherRestrictions))
        assertEquals(setOf(1), decoded.publisherConsents.keys)
        assertEquals(setOf(24), decoded.publisherLegitimateInterests.keys)
        assertEquals(3, decoded.numCustomPurposes)
        assertEquals(setOf(3), decoded.publisherCustomConsents.keys)
        assertEquals(setOf(1), decoded.publisherCustomLegitimateInterests.keys)
        // what the next start stores back is the same string
        assertEquals(encoded, TCString.encode(decoded.apply { updateGvl(gvl) }))
    }

    @Test
    fun decodesAPublicTcString() {
        // example string of the public @iabtcf/cli docs
        val decoded = TCString.decode("COrVd1pOrVd1pACABCENAHCAAAAAAAAAAAiQAAAAAAAA")
        // Only the header integers are compared, as one ordered list.
        assertEquals(listOf(2, 2, 1, 2, 7, 2), with(decoded) {
            listOf(version, cmpId, cmpVersion, consentScreen, vendorListVersion, policyVersion)
        })
        assertEquals("EN", decoded.consentLanguage)
        assertEquals("ES", decoded.publisherCountryCode)
        assertEquals(false, decoded.isServiceSpecific)
        // created is in milliseconds.
        assertEquals(1_575_943_306_500, decoded.created) // Dec 9 2019 18:01:46 PST
    }

    @Test(expected = EncodingError::class)
    fun encodingAnUnknownVersionFails() {
        // The version is 3; the expected EncodingError must come from encode.
        TCString.encode(TCModel(null).apply { version = 3; publisherCountryCode = "FR" })
    }
}

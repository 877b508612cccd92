/*
 * Gives the fixed bit width of each encoded field and structural property, looked up by a Fields
 * constant, a BitLengthProperties constant, or either one's string value. Each lookup reads one of
 * three private maps and returns null when the key is absent. The string map repeats every width
 * from the two enum maps, so a width changed in one place must also change there, or lookups by
 * enum and by name will disagree.
 */
package com.belrafen.choicemobile.core.model.encoder

import com.belrafen.choicemobile.core.model.Fields

object BitLength {
    /**
     * Widths keyed by Fields constants, e.g. CREATED and LASTUPDATED take 36 bits each. A Fields
     * constant not listed here gets null from get.
     */
    private val fieldsMap = mapOf<Fields, Int>(
        Fields.CMPID to 12,
        Fields.CMPVERSION to 12,
        Fields.CONSENTLANGUAGE to 12,
        Fields.CONSENTSCREEN to 6,
        Fields.CREATED to 36,
        Fields.ISSERVICESPECIFIC to 1,
        Fields.LASTUPDATED to 36,
        Fields.POLICYVERSION to 6,
        Fields.PUBLISHERCOUNTRYCODE to 12,
        Fields.PUBLISHERLEGITIMATEINTERESTS to 24,
        Fields.PUBLISHERCONSENTS to 24,
        Fields.PUBLISHERRESTRICTIONS to 36,
        Fields.PURPOSECONSENTS to 24,
        Fields.PURPOSELEGITIMATEINTERESTS to 24,
        Fields.PURPOSEONETREATMENT to 1,
        Fields.SPECIALFEATUREOPTIONS to 12,
        Fields.USENONSTANDARDSTACKS to 1,
        Fields.VENDORCONSENTS to 24,
        Fields.VENDORLEGITIMATEINTERESTS to 24,
        Fields.VENDORLISTVERSION to 12,
        Fields.VERSION to 6
    )

    /**
     * Widths keyed by BitLengthProperties constants. Every constant of that enum has an entry
     * here.
     */
    private val bitLengthMap = mapOf<BitLengthProperties, Int>(
        BitLengthProperties.ANY_BOOLEAN to 1,
        BitLengthProperties.ENCODING_TYPE to 1,
        BitLengthProperties.MAX_ID to 16,
        BitLengthProperties.NUM_CUSTOM_PURPOSES to 6,
        BitLengthProperties.NUM_ENTRIES to 12,
        BitLengthProperties.NUM_RESTRICTIONS to 12,
        BitLengthProperties.PURPOSE_ID to 6,
        BitLengthProperties.RESTRICTION_TYPE to 2,
        BitLengthProperties.SEGMENT_TYPE to 3,
        BitLengthProperties.SINGLE_OR_RANGE to 1,
        BitLengthProperties.VENDOR_ID to 16
    )

    /**
     * Holds the same widths as both enum maps, keyed by their value strings. If a Fields value
     * ever equalled a BitLengthProperties value, mapOf would keep only the later entry.
     */
    private val stringMap = mapOf<String, Int>(
        Fields.CMPID.value to 12,
        Fields.CMPVERSION.value to 12,
        Fields.CONSENTLANGUAGE.value to 12,
        Fields.CONSENTSCREEN.value to 6,
        Fields.CREATED.value to 36,
        Fields.ISSERVICESPECIFIC.value to 1,
        Fields.LASTUPDATED.value to 36,
        Fields.POLICYVERSION.value to 6,
        Fields.PUBLISHERCOUNTRYCODE.value to 12,
        Fields.PUBLISHERLEGITIMATEINTERESTS.value to 24,
        Fields.PUBLISHERCONSENTS.value to 24,
        Fields.PUBLISHERRESTRICTIONS.value to 36,
        Fields.PURPOSECONSENTS.value to 24,
        Fields.PURPOSELEGITIMATEINTERESTS.value to 24,
        Fields.PURPOSEONETREATMENT.value to 1,
        Fields.SPECIALFEATUREOPTIONS.value to 12,
        Fields.USENONSTANDARDSTACKS.value to 1,
        Fields.VENDORLISTVERSION.value to 12,
        Fields.VENDORCONSENTS.value to 24,
        Fields.VENDORLEGITIMATEINTERESTS.value to 24,
        Fields.VERSION.value to 6,
        BitLengthProperties.ANY_BOOLEAN.value to 1,
        BitLengthProperties.ENCODING_TYPE.value to 1,
        BitLengthProperties.MAX_ID.value to 16,
        BitLengthProperties.NUM_CUSTOM_PURPOSES.value to 6,
        BitLengthProperties.NUM_ENTRIES.value to 12,
        BitLengthProperties.NUM_RESTRICTIONS.value to 12,
        BitLengthProperties.PURPOSE_ID.value to 6,
        BitLengthProperties.RESTRICTION_TYPE.value to 2,
        BitLengthProperties.SEGMENT_TYPE.value to 3,
        BitLengthProperties.SINGLE_OR_RANGE.value to 1,
        BitLengthProperties.VENDOR_ID.value to 16
    )

    /**
     * Lets callers write BitLength[Fields.CMPID], which gives 12.
     */
    operator fun get(key: Fields): Int? {
        return fieldsMap.get(key)
    }

    operator fun get(key: BitLengthProperties): Int? {
        return bitLengthMap.get(key)
    }

    /**
     * Keys must match exactly and case-sensitively: "vendorId" gives 16, while "VendorId" gives
     * null.
     */
    operator fun get(key: String): Int? {
        return stringMap.get(key)
    }
}

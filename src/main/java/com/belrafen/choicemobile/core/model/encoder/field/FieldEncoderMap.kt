/*
 * Gives, for each field's string value, the name of the encoder used for it; callers look up by
 * that string, not by the enum constant. Encoders are named here as plain strings, so a name must
 * match the encoder object it refers to.
 */
package com.belrafen.choicemobile.core.model.encoder.field

import com.belrafen.choicemobile.core.model.Fields

/** Field name to the name of the encoder that SegmentEncoder uses for it. */
object FieldEncoderMap {
    /**
     * mapKeys turns the enum keys into their string values once, when the object is initialized;
     * each of the 26 Fields constants has exactly one entry.
     */
    private val map = mapOf(
        Fields.VERSION to "IntEncoder",
        Fields.CREATED to "DateEncoder",
        Fields.LASTUPDATED to "DateEncoder",
        Fields.CMPID to "IntEncoder",
        Fields.CMPVERSION to "IntEncoder",
        Fields.CONSENTSCREEN to "IntEncoder",
        Fields.CONSENTLANGUAGE to "LangEncoder",
        Fields.VENDORLISTVERSION to "IntEncoder",
        Fields.POLICYVERSION to "IntEncoder",
        Fields.ISSERVICESPECIFIC to "BooleanEncoder",
        Fields.USENONSTANDARDSTACKS to "BooleanEncoder",
        Fields.SPECIALFEATUREOPTIONS to "FixedVectorEncoder",
        Fields.PURPOSECONSENTS to "FixedVectorEncoder",
        Fields.PURPOSELEGITIMATEINTERESTS to "FixedVectorEncoder",
        Fields.PURPOSEONETREATMENT to "BooleanEncoder",
        Fields.PUBLISHERCOUNTRYCODE to "LangEncoder",
        Fields.VENDORCONSENTS to "VendorVectorEncoder",
        Fields.VENDORLEGITIMATEINTERESTS to "VendorVectorEncoder",
        Fields.PUBLISHERRESTRICTIONS to "PurposeRestrictionVectorEncoder",
        Fields.PUBLISHERCONSENTS to "FixedVectorEncoder",
        Fields.PUBLISHERLEGITIMATEINTERESTS to "FixedVectorEncoder",
        Fields.NUMCUSTOMPURPOSES to "IntEncoder",
        Fields.PUBLISHERCUSTOMCONSENTS to "FixedVectorEncoder",
        Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS to "FixedVectorEncoder",
        Fields.VENDORSALLOWED to "VendorVectorEncoder",
        Fields.VENDORSDISCLOSED to "VendorVectorEncoder"
    ).mapKeys { it.key.value }

    /**
     * Null for any string that is not a field value, for example the constant name "CMPID" instead
     * of "cmpId".
     */
    operator fun get(fieldName: String): String? = map[fieldName]
}

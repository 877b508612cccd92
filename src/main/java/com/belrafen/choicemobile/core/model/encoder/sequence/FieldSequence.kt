/*
 * Lists, for each segment key, the field names that belong to that segment in a fixed order; the
 * companion maps hold no logic and are only read. The map one has a single core segment of ten
 * fields, while two lays out a larger core plus publisher, vendors-allowed and vendors-disclosed
 * segments. Both maps are keyed and filled by the string values of Segment and Fields, so lookups
 * must use those strings, not the enum constants.
 */
package com.belrafen.choicemobile.core.model.encoder.sequence

import com.belrafen.choicemobile.core.model.Fields
import com.belrafen.choicemobile.core.model.Segment

class FieldSequence {
    companion object {
        /**
         * Core here keeps purpose and vendor consents but has none of the policy,
         * legitimate-interest or publisher-restriction fields that two adds.
         */
        val one = mapOf(
            Segment.CORE.value to arrayOf(
                Fields.VERSION.value,
                Fields.CREATED.value,
                Fields.LASTUPDATED.value,
                Fields.CMPID.value,
                Fields.CMPVERSION.value,
                Fields.CONSENTSCREEN.value,
                Fields.CONSENTLANGUAGE.value,
                Fields.VENDORLISTVERSION.value,
                Fields.PURPOSECONSENTS.value,
                Fields.VENDORCONSENTS.value
            )
        )

        /**
         * Core grows to nineteen fields, publisher TC holds five, and each vendor segment holds
         * exactly one field.
         */
        val two = mapOf(
            Segment.CORE.value to arrayOf(
                Fields.VERSION.value,
                Fields.CREATED.value,
                Fields.LASTUPDATED.value,
                Fields.CMPID.value,
                Fields.CMPVERSION.value,
                Fields.CONSENTSCREEN.value,
                Fields.CONSENTLANGUAGE.value,
                Fields.VENDORLISTVERSION.value,
                Fields.POLICYVERSION.value,
                Fields.ISSERVICESPECIFIC.value,
                Fields.USENONSTANDARDSTACKS.value,
                Fields.SPECIALFEATUREOPTIONS.value,
                Fields.PURPOSECONSENTS.value,
                Fields.PURPOSELEGITIMATEINTERESTS.value,
                Fields.PURPOSEONETREATMENT.value,
                Fields.PUBLISHERCOUNTRYCODE.value,
                Fields.VENDORCONSENTS.value,
                Fields.VENDORLEGITIMATEINTERESTS.value,
                Fields.PUBLISHERRESTRICTIONS.value
            ),
            Segment.PUBLISHER_TC.value to arrayOf(
                Fields.PUBLISHERCONSENTS.value,
                Fields.PUBLISHERLEGITIMATEINTERESTS.value,
                Fields.NUMCUSTOMPURPOSES.value,
                Fields.PUBLISHERCUSTOMCONSENTS.value,
                Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value
            ),
            Segment.VENDORS_ALLOWED.value to arrayOf(Fields.VENDORSALLOWED.value),
            Segment.VENDORS_DISCLOSED.value to arrayOf(Fields.VENDORSDISCLOSED.value)
        )
    }
}

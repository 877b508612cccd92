/*
 * Lists the TC string's fields as enum constants whose string values, not the constant names,
 * serve as lookup keys. Every constant here also has an entry in FieldEncoderMap, so a field added
 * here needs an encoder name there too.
 */
package com.belrafen.choicemobile.core.model

/** Names of the TC string fields; the values key BitLength, FieldEncoderMap and FieldSequence. */
enum class Fields(val value: String) {
    VERSION("version"),
    CREATED("created"),
    LASTUPDATED("lastUpdated"),
    CMPID("cmpId"),
    CMPVERSION("cmpVersion"),
    CONSENTSCREEN("consentScreen"),
    CONSENTLANGUAGE("consentLanguage"),
    VENDORLISTVERSION("vendorListVersion"),
    POLICYVERSION("policyVersion"),
    ISSERVICESPECIFIC("isServiceSpecific"),
    USENONSTANDARDSTACKS("useNonStandardStacks"),
    /**
     * The value is the key used in lookups, so it must be spelled exactly as the other tables
     * spell it, whatever the constant is called.
     */
    SPECIALFEATUREOPTIONS("specialFeatureOptins"),
    PURPOSECONSENTS("purposeConsents"),
    PURPOSELEGITIMATEINTERESTS("purposeLegitimateInterests"),
    PURPOSEONETREATMENT("purposeOneTreatment"),
    PUBLISHERCOUNTRYCODE("publisherCountryCode"),
    VENDORCONSENTS("vendorConsents"),
    VENDORLEGITIMATEINTERESTS("vendorLegitimateInterests"),
    /**
     * FieldEncoderMap pairs this field, and only this one, with PurposeRestrictionVectorEncoder.
     */
    PUBLISHERRESTRICTIONS("publisherRestrictions"),
    PUBLISHERCONSENTS("publisherConsents"),
    PUBLISHERLEGITIMATEINTERESTS("publisherLegitimateInterests"),
    // Same string as BitLengthProperties.NUM_CUSTOM_PURPOSES, so BitLength gives it 6 bits
    NUMCUSTOMPURPOSES("numCustomPurposes"),
    PUBLISHERCUSTOMCONSENTS("publisherCustomConsents"),
    PUBLISHERCUSTOMLEGITIMATEINTERESTS("publisherCustomLegitimateInterests"),
    VENDORSALLOWED("vendorsAllowed"),
    VENDORSDISCLOSED("vendorsDisclosed")
}

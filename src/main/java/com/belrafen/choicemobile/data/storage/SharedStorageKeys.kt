/*
 * Maps each stored value to its preference key name. SharedStorage reads and writes only by the
 * value string, so changing a value orphans data already saved under the old name. The IABTCF_ and
 * IABUSPrivacy_ names follow the IAB conventions that other SDKs look up, while the ChoiceCmp_
 * names belong to the library.
 */
package com.belrafen.choicemobile.data.storage

/**
 * Keys of the stored values: the IAB TCF v2 and US privacy keys that other SDKs in the app read,
 * then the library's own keys.
 */
enum class SharedStorageKeys(val value: String) {
    CMP_SDK_ID("IABTCF_CmpSdkID"),
    CMP_SDK_VERSION("IABTCF_CmpSdkVersion"),
    POLICY_VERSION("IABTCF_PolicyVersion"),
    GDPR_APPLIES("IABTCF_gdprApplies"),
    PUBLISHER_CC("IABTCF_PublisherCC"),
    PURPOSE_ONE_TREATMENT("IABTCF_PurposeOneTreatment"),
    USE_NON_STANDARD_STACKS("IABTCF_UseNonStandardStacks"),
    /**
     * ConsentRepository.saveConsent sets this together with the vendor and purpose bit-string keys
     * and ADDTL_CONSENT.
     */
    TC_STRING("IABTCF_TCString"),
    VENDOR_CONSENTS("IABTCF_VendorConsents"),
    VENDOR_LEGITIMATE_INTERESTS("IABTCF_VendorLegitimateInterests"),
    PURPOSE_CONSENTS("IABTCF_PurposeConsents"),
    PURPOSE_LEGITIMATE_INTERESTS("IABTCF_PurposeLegitimateInterests"),
    SPECIAL_FEATURES_OPT_INS("IABTCF_SpecialFeaturesOptIns"),
    ADDTL_CONSENT("IABTCF_AddtlConsent"),
    /**
     * SharedStorage.setUSPrivacyPreference writes this as a four-character string.
     */
    PRIVACY_STRING("IABUSPrivacy_String"),

    PORTAL_CONFIG("ChoiceCmp_PortalConfig"),
    PORTAL_CONFIG_HASH("ChoiceCmp_PortalConfigHash"),
    PORTAL_NON_HASH("ChoiceCmp_PortalNonHash"),
    PORTAL_CHOICE_LANG("ChoiceCmp_PortalChoiceLang"),
    TRANSLATIONS_TEXT("ChoiceCmp_TranslationsText"),
    OPTION_HASH("ChoiceCmp_OptionHash"),
    NON_IAB_VENDOR_CONSENT_HASH("ChoiceCmp_NonIabVendorConsentHash"),
    NON_IAB_CONSENT_ENCODED("ChoiceCmp_NonIabConsentEncoded"),
    GOOGLE_ENABLED("ChoiceCmp_GoogleEnabled"),
    VENDOR_LIST_VERSION("ChoiceCmp_VendorListVersion"),
    VENDOR_LIST_LAST_UPDATED("ChoiceCmp_VendorListLastUpdated"),
    TCF_POLICY_VERSION("ChoiceCmp_TcfPolicyVersion")
}

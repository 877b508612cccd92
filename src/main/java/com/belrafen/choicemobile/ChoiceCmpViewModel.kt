/*
 * A ViewModel that holds one shared TCModel and PortalConfig and links the data repositories to
 * the stored consent state. The load functions hand out repository LiveData. The matching update
 * functions take the loaded values and write them into tcModel, portalConfig or SharedStorage.
 * setDefaultConsentValues seeds the consent bit sets from the GVL and config, then overlays any
 * stored TC string. shouldShowCmp compares stored hashes, versions and timestamps with the current
 * config. Most steps reach vendors only through tcModel.gvl, so updateTcModel must run first;
 * until then the vendor defaults, filters and restrictions do nothing.
 */
package com.belrafen.choicemobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.core.model.ACString
import com.belrafen.choicemobile.core.model.GoogleVendorList
import com.belrafen.choicemobile.core.model.IabApprovedCmpList
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.TCString
import com.belrafen.choicemobile.core.model.geo.EUCountries
import com.belrafen.choicemobile.core.model.geo.GeoIP
import com.belrafen.choicemobile.core.model.gvl.GVL
import com.belrafen.choicemobile.core.model.gvl.Vendor
import com.belrafen.choicemobile.core.model.portalconfig.DisplayUI
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.core.model.portalconfig.PrivacyAcceptance
import com.belrafen.choicemobile.core.model.portalconfig.PrivacyMode
import com.belrafen.choicemobile.core.util.DateUtil
import com.belrafen.choicemobile.core.util.getMd5
import com.belrafen.choicemobile.data.model.ChoiceStyleSheet
import com.belrafen.choicemobile.data.model.TranslationsText
import com.belrafen.choicemobile.data.repository.ChoiceStyleSheetRepository
import com.belrafen.choicemobile.data.repository.CmpRepository
import com.belrafen.choicemobile.data.repository.GeoIPRepository
import com.belrafen.choicemobile.data.repository.GoogleVendorsRepository
import com.belrafen.choicemobile.data.repository.GvlRepository
import com.belrafen.choicemobile.data.repository.PortalConfigRepository
import com.belrafen.choicemobile.data.repository.TranslationsTextRepository
import com.belrafen.choicemobile.data.storage.SharedStorage
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.model.ChoiceConfig
import com.belrafen.choicemobile.model.ChoiceError
import com.belrafen.choicemobile.model.NonIABData
import java.lang.System.currentTimeMillis
import java.util.Locale

internal class ChoiceCmpViewModel(

    private var storage: SharedStorage,
    val tcModel: TCModel,
    val portalConfig: PortalConfig,
    private val gvlRepository: GvlRepository,
    private val cmpRepository: CmpRepository,
    private val portalConfigRepository: PortalConfigRepository,
    private var translationsTextRepository: TranslationsTextRepository,
    private val geoIPRepository: GeoIPRepository,
    private val googleVendorsRepository: GoogleVendorsRepository,
    private val choiceStyleSheetRepository: ChoiceStyleSheetRepository
    ) : ViewModel() {
    /**
     * Starts with an empty list, so isCmpApproved returns false until updateCmpList supplies the
     * loaded list.
     */
    private var iabApprovedCmpList = IabApprovedCmpList()
    /**
     * Stays null until updateGeoIp runs; while null, setDefaultCCPAPreference returns without
     * writing anything.
     */
    var geoIP: GeoIP? = null
    var googleVendorList = GoogleVendorList()
    var isStarted = false

    val gvl: LiveData<GVL>
        get() = gvlRepository.gvl

    val cmpList: LiveData<IabApprovedCmpList>
        get() = cmpRepository.cmpList

    fun loadPortalConfig(): LiveData<PortalConfig> = portalConfigRepository.portalConfig

    fun loadChoiceStyleSheet(): LiveData<ChoiceStyleSheet> = choiceStyleSheetRepository.styleSheet

    /**
     * When Google is disabled, the repository is not used and observers get a fresh LiveData
     * already holding an empty list.
     */
    fun loadGooglePartners(): LiveData<GoogleVendorList> =
        if (portalConfig.coreConfig.googleEnabled) googleVendorsRepository.googleVendorList
        else MutableLiveData(GoogleVendorList())

    fun loadTranslationsText(): LiveData<TranslationsText> = translationsTextRepository.getTextTranslations()

    fun loadGeoIP(): LiveData<GeoIP?> = geoIPRepository.geoIP

    /**
     * The country code is copied after the GVL is set, so every GVL update also re-applies the
     * code from the current portalConfig.
     */
    fun updateTcModel(gvl: GVL) {
        tcModel.updateGvl(gvl)
        setPublisherCountryCode()
    }

    /**
     * A vendor gets legitimate interest by default if it lists LI purposes, or if it lists only
     * special purposes (no consent or LI purposes). The contains check means an existing bit is
     * never written again.
     */
    private fun setDefaultLegIntConsents() {
        tcModel.gvl?.vendors?.forEach {
            if (
                (it.value.legIntPurposes.isNotEmpty() || isSpecialPurposesLegInt(it.value)) &&
                !tcModel.vendorLegitimateInterests.contains(it.value.id)
            ) {
                tcModel.vendorLegitimateInterests.set(it.value.id)
            }
        }
    }

    /**
     * Example: purposes {}, legIntPurposes {} and specialPurposes {1} give true; adding any
     * consent purpose gives false.
     */
    private fun isSpecialPurposesLegInt(vendor: Vendor): Boolean {
        return (vendor.purposes.isEmpty() && vendor.legIntPurposes.isEmpty() && vendor.specialPurposes.isNotEmpty())
    }

    /**
     * Vendors with a deletedDate are skipped. For the rest, a vendor is explicitly unset only when
     * it holds no consent and shares a purpose with the config, so an existing consent is never
     * cleared here.
     */
    private fun setDefaultPartnersConsents() {
        tcModel.gvl?.vendors?.filter { it.value.deletedDate == null }?.forEach {
            if (
                !tcModel.vendorConsents.contains(it.value.id) &&
                hasVendorPurposes(it.value.purposes)
            ) {
                tcModel.vendorConsents.unset(it.value.id)
            }
        }
    }

    /**
     * Set intersection. Example: vendor purposes {1,3} against config {2,3} share {3}, which is
     * not empty, so the result is true.
     */
    private fun hasVendorPurposes(vendorPurposes: Set<Int?>): Boolean {
        return vendorPurposes.intersect(portalConfig.coreConfig.vendorPurposeIds).isNotEmpty()
    }

    /**
     * Collects the purpose ids used by IAB vendors and by non-IAB vendors. It then unsets only
     * those GVL purposes that are both used and enabled in vendorPurposeIds and not already
     * consented.
     */
    private fun setDefaultPurposesConsents() {
        val tcPurposes = mutableSetOf<Int?>()
        tcModel.gvl?.vendors?.forEach { vendor -> tcPurposes.addAll(vendor.value.purposes) }
        portalConfig.nonIabVendorsInfo.nonIabVendorList?.forEach { vendor -> tcPurposes.addAll(vendor.nonIabPurposeConsentIds) }
        tcModel.gvl?.purposes?.filter { tcPurposes.contains(it.value.id) }?.filter { portalConfig.coreConfig.vendorPurposeIds.contains(it.value.id) }?.forEach {
            if (!tcModel.purposeConsents.contains(it.value.id)) {
                tcModel.purposeConsents.unset(it.value.id)
            }
        }
    }

    /**
     * Unlike consents, purpose legitimate interest is set for every GVL purpose listed in the
     * config, whether or not any vendor uses it.
     */
    private fun setDefaultPurposesLegitimateInterest() {
        tcModel.gvl?.purposes?.filter { portalConfig.coreConfig.vendorPurposeLegitimateInterestIds.contains(it.value.id) }?.forEach {
            if (!tcModel.purposeLegitimateInterests.contains(it.value.id)) {
                tcModel.purposeLegitimateInterests.set(it.value.id)
            }
        }
    }

    /**
     * Works like the purpose defaults: only special features that some vendor declares and the
     * config enables are touched, and existing opt-ins are kept.
     */
    private fun setDefaultSpecialFeaturesConsents() {
        val tcSpecialFeatures = mutableSetOf<Int?>()
        tcModel.gvl?.vendors?.forEach { vendor -> tcSpecialFeatures.addAll(vendor.value.specialFeatures) }
        tcModel.gvl?.specialFeatures?.filter { tcSpecialFeatures.contains(it.value.id) }?.filter { portalConfig.coreConfig.vendorSpecialFeaturesIds.contains(it.value.id) }?.forEach {
            if (!tcModel.specialFeatureOptions.contains(it.value.id)) {
                tcModel.specialFeatureOptions.unset(it.value.id)
            }
        }
    }

    fun updateCmpList(cmpList: IabApprovedCmpList) {
        iabApprovedCmpList = cmpList
    }

    /**
     * The shared portalConfig is changed in place instead of replaced, so every holder of this
     * reference sees the new values. setDefaultNonIabConsents reads nonIabVendorsInfo and
     * coreConfig, so it must follow these assignments.
     */
    fun updatePortalConfig(config: PortalConfig) {
        portalConfig.premiumProperties = config.premiumProperties
        portalConfig.coreConfig = config.coreConfig
        portalConfig.nonIabVendorsInfo = config.nonIabVendorsInfo
        portalConfig.coreUiLabels = config.coreUiLabels
        portalConfig.premiumUiLabels = config.premiumUiLabels
        setDefaultNonIabConsents()
        val publisherRestrictions = tcModel.publisherRestrictions
        publisherRestrictions.setConsentRestrictionIds(config.coreConfig.publisherConsentRestrictionIds)
        publisherRestrictions.setLiRestrictionIds(config.coreConfig.publisherLIRestrictionIds)
        translationsTextRepository.setPortalConfig(config)
        storage.setBooleanPreference(SharedStorageKeys.GOOGLE_ENABLED, config.coreConfig.googleEnabled)
        storage.setStringPreference(SharedStorageKeys.PORTAL_CHOICE_LANG, config.coreConfig.lang_)
    }

    /**
     * A non-IAB vendor is unset for consent when its consent purposes overlap the config. It is
     * set for legitimate interest when it declares any LI purposes.
     */
    private fun setDefaultNonIabConsents() {
        portalConfig.nonIabVendorsInfo.nonIabVendorList?.forEach {
            if (hasVendorPurposes(it.nonIabPurposeConsentIds.toSet())) {
                tcModel.nonIabVendorConsents.unset(it.vendorId)
            }
            if (it.nonIabPurposeLegitimateInterestIds.isNotEmpty()) {
                tcModel.nonIabVendorLegitimateInterests.set(it.vendorId)
            }
        }
    }

    fun updateGeoIp(geoIP: GeoIP?) {
        this.geoIP = geoIP
    }

    /**
     * The whitelist is applied to the Google list before the loop, so dropped providers get no
     * bit. Blacklist and restriction filtering act on tcModel.gvl, so they need updateTcModel to
     * have run.
     */
    fun updateGoogleVendorList(googleVendorList: GoogleVendorList) {
        this.googleVendorList = googleVendorList
        applyGoogleVendorWhitelistFilter()
        googleVendorList.googleVendorsInfoList.values.forEach {
            // A provider keeps consent only if the stored additional-consent string already holds
            // its id and its mapped purposes overlap the config; otherwise it is unset. The stored
            // string is decoded again on each pass.
            if (getGoogleConsentsPref().contains(it.provider_id) &&
                hasVendorPurposes(it.mapToVendor().purposes)) {
                tcModel.googleVendorConsents.set(it.provider_id)
            } else {
                tcModel.googleVendorConsents.unset(it.provider_id)
            }
        }
        applyVendorBlacklistFilter()
        applyPublisherRestrictions()
    }

    /**
     * The GVL version and option hash helpers write only when the stored values are out of date;
     * the remaining values are written on every call.
     */
    fun setCmpInfoPreferences() {
        setGvlVersionPreference()
        setOptionHashPreference()
        storage.setIntPreference(SharedStorageKeys.CMP_SDK_ID, tcModel.cmpId)
        storage.setIntPreference(SharedStorageKeys.CMP_SDK_VERSION, tcModel.cmpVersion)
        storage.setIntPreference(SharedStorageKeys.POLICY_VERSION, tcModel.policyVersion)
        // Boolean.compareTo(false) gives 1 for true and 0 for false, so the flag is stored as 1/0.
        storage.setIntPreference(SharedStorageKeys.GDPR_APPLIES, gdprApplies().compareTo(false))
        storage.setStringPreference(SharedStorageKeys.PUBLISHER_CC, portalConfig.coreConfig.publisherCountryCode)
        storage.setIntPreference(SharedStorageKeys.PURPOSE_ONE_TREATMENT, tcModel.purposeOneTreatment.compareTo(false))
        storage.setIntPreference(SharedStorageKeys.USE_NON_STANDARD_STACKS, tcModel.useNonStandardStacks.compareTo(false))
    }

    /**
     * The version and timestamp are refreshed only when isGvlUpdated reports them stale, so the
     * timestamp records the last refresh, not the last call.
     */
    private fun setGvlVersionPreference() {
        if (!isGvlUpdated()) {
            storage.setIntPreference(SharedStorageKeys.VENDOR_LIST_VERSION, getVendorListVersion())
            storage.setLongPreference(SharedStorageKeys.VENDOR_LIST_LAST_UPDATED, currentTimeMillis())
        }
    }

    /**
     * The non-IAB consent hash is written only the first time it is empty. OPTION_HASH is then
     * stored as that hash plus the portal config hash, the exact form isOptionHashUpdated compares
     * against.
     */
    private fun setOptionHashPreference() {
        if (!isOptionHashUpdated()) {
            if(storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH).isEmpty()) {
                storage.setStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH, tcModel.nonIabVendorConsents.toString().getMd5())
            }
            storage.setStringPreference(SharedStorageKeys.PORTAL_CONFIG_HASH, generatePortalConfigHash())
            storage.setStringPreference(SharedStorageKeys.OPTION_HASH, storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH) + generatePortalConfigHash())
            storage.setStringPreference(SharedStorageKeys.PORTAL_NON_HASH, portalConfig.coreConfig.publisherFeaturesIds.toString())
        }
    }

    /**
     * The UI is shown only when translations and portal config are cached and GDPR applies. After
     * that, any of these is enough: an unapproved CMP id, a stale GVL, a changed option hash, or
     * no stored TC string.
     */
    fun shouldShowCmp(): Boolean {
        return storage.getStringPreference(SharedStorageKeys.TRANSLATIONS_TEXT).isNotEmpty() && storage.getStringPreference(SharedStorageKeys.PORTAL_CONFIG).isNotEmpty() && gdprApplies() && (
            !isCmpApproved() ||
            !isGvlUpdated() ||
            !isOptionHashUpdated() ||
            storage.getStringPreference(SharedStorageKeys.TC_STRING).isEmpty())
    }

    fun gdprApplies(): Boolean {
        val displayUi = portalConfig.coreConfig.displayUi
        // && binds tighter than ||, so ALWAYS is enough on its own, while IN_EU also needs an EU
        // country from geoIP.
        return displayUi == DisplayUI.ALWAYS.value || displayUi == DisplayUI.IN_EU.value && EUCountries.isEUCountry(geoIP?.country)
    }

    private fun isCmpApproved(): Boolean {
        return iabApprovedCmpList.cmpInfoMap.containsKey(tcModel.cmpId.toString())
    }

    /**
     * The GVL counts as current if fewer days have passed than vendorListUpdateFreq, or if the
     * current version is not newer than the stored one. Example: 10 days since the update with a
     * frequency of 30 gives 10 < 30, so it is current.
     */
    private fun isGvlUpdated() =
        DateUtil.getDaysDifference(storage.getLongPreference(SharedStorageKeys.VENDOR_LIST_LAST_UPDATED), currentTimeMillis()) <
                portalConfig.coreConfig.vendorListUpdateFreq ||
                getVendorListVersion() <= storage.getIntPreference(SharedStorageKeys.VENDOR_LIST_VERSION)

    private fun isOptionHashUpdated(): Boolean {
        return storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH) + generatePortalConfigHash() == storage.getStringPreference(SharedStorageKeys.OPTION_HASH)
    }

    /**
     * The string forms of these fields are joined and hashed. A change in any of them changes the
     * result, breaks the OPTION_HASH match, and makes shouldShowCmp return true.
     */
    private fun generatePortalConfigHash(): String {
        return (portalConfig.nonIabVendorsInfo.nonIabVendorsHash +
        portalConfig.coreConfig.stacks +
        portalConfig.coreConfig.publisherFeaturesIds +
        portalConfig.coreConfig.publisherSpecialFeaturesIds +
        portalConfig.coreConfig.publisherSpecialPurposesIds +
        portalConfig.coreConfig.publisherPurposeIds +
        portalConfig.coreConfig.publisherPurposeLegitimateInterestIds
        ).getMd5()
    }

    /**
     * Falls back to the stored version while no GVL is loaded.
     */
    fun getVendorListVersion() = tcModel.gvl?.vendorListVersion ?: storage.getIntPreference(SharedStorageKeys.VENDOR_LIST_VERSION)

    fun getTcfPolicyVersion() = tcModel.gvl?.tcfPolicyVersion ?: storage.getIntPreference(SharedStorageKeys.TCF_POLICY_VERSION)

    private fun setPublisherCountryCode() {
        tcModel.publisherCountryCode = portalConfig.coreConfig.publisherCountryCode
    }

    /**
     * Decodes the stored additional-consent string into the set of Google provider ids that hold
     * consent.
     */
    private fun getGoogleConsentsPref(): Set<Int?> {
        return ACString.decode(storage.getStringPreference(SharedStorageKeys.ADDTL_CONSENT))
    }

    // A leading 1 keeps every Google vendor, a leading -1 removes them all
    private fun applyGoogleVendorWhitelistFilter() = with (portalConfig.premiumProperties.googleWhitelist) {
        // An empty whitelist leaves the list unchanged; any other first value keeps only the
        // listed provider ids.
        if (this.isNotEmpty() && this.first() != 1) {
            if (this.isNotEmpty() && this.first() == -1) {
                googleVendorList.googleVendorsInfoList = emptyMap()
            } else {
                googleVendorList.googleVendorsInfoList =
                    googleVendorList.googleVendorsInfoList
                        .filter { entry -> this.contains(entry.value.provider_id) }
                        .toMutableMap()
            }
        }
    }

    /**
     * A non-empty blacklist wins: the whitelist is applied only when the blacklist is empty. Both
     * replace gvl.vendors with a filtered copy.
     */
    private fun applyVendorBlacklistFilter() = with (portalConfig.premiumProperties.vendorBlacklist) {
        if (this.isNotEmpty()) {
            tcModel.gvl?.let { gvl ->
                gvl.vendors = gvl.vendors.filter {
                    !this.contains(it.value.id)
                }.toMutableMap()
            }
        } else {
            applyVendorWhitelistFilter()
        }
    }

    private fun applyVendorWhitelistFilter() = with (portalConfig.premiumProperties.vendorWhitelist) {
        if (this.isNotEmpty()) {
            tcModel.gvl?.let { gvl ->
                gvl.vendors = gvl.vendors.filter {
                    this.contains(it.value.id)
                }.toMutableMap()
            }
        }
    }

    /**
     * Defaults are seeded first, then the stored TC string is decoded over them. Only the two
     * legitimate-interest sets are cleared with unsetAllOwnedItems before the stored values are
     * applied; the other three sets are not cleared first.
     */
    fun setDefaultConsentValues() {
        setDefaultLegIntConsents()
        setDefaultPartnersConsents()
        setDefaultPurposesConsents()
        setDefaultPurposesLegitimateInterest()
        setDefaultSpecialFeaturesConsents()
        val storedTcString = storage.getStringPreference(SharedStorageKeys.TC_STRING)
        if (storedTcString.isNotEmpty()) {
            val storedTcModel = TCString.decode(storedTcString)
            tcModel.purposeConsents.set(storedTcModel.purposeConsents)
            tcModel.purposeLegitimateInterests.unsetAllOwnedItems()
            tcModel.purposeLegitimateInterests.set(storedTcModel.purposeLegitimateInterests)
            tcModel.specialFeatureOptions.set(storedTcModel.specialFeatureOptions)
            tcModel.vendorConsents.set(storedTcModel.vendorConsents)
            tcModel.vendorLegitimateInterests.unsetAllOwnedItems()
            tcModel.vendorLegitimateInterests.set(storedTcModel.vendorLegitimateInterests)
        }
    }

    /**
     * Moves each flexible purpose into purposes or legIntPurposes according to the publisher
     * restrictions. The vendor objects in the GVL are changed directly. A purpose in both lists
     * ends up in legIntPurposes, because the LI check runs second.
     */
    private fun applyPublisherRestrictions() {
        tcModel.gvl?.vendors?.forEach {
            it.value.flexiblePurposes.forEach { purposeId ->
                if (portalConfig.coreConfig.publisherConsentRestrictionIds.contains(purposeId)) {
                    it.value.purposes.add(purposeId)
                    it.value.legIntPurposes.remove(purposeId)
                }
                if (portalConfig.coreConfig.publisherLIRestrictionIds.contains(purposeId)) {
                    it.value.legIntPurposes.add(purposeId)
                    it.value.purposes.remove(purposeId)
                }
            }
        }
    }

    /**
     * Runs only when no privacy string is stored yet and USP is among the privacy modes. A null
     * geoIP, or a location outside the jurisdiction list, returns without writing.
     */
    fun setDefaultCCPAPreference() {
        portalConfig.coreConfig.run {
            if (storage.getStringPreference(SharedStorageKeys.PRIVACY_STRING).isEmpty() && privacyMode.contains(PrivacyMode.USP.value)) {
                try {
                    this@ChoiceCmpViewModel.geoIP?.run {
                        // Only the first two characters of country and region are compared,
                        // upper-cased with Locale.ROOT so the result does not depend on the device
                        // locale. A missing value, or one shorter than two characters, throws, and
                        // the catch below logs it and writes nothing.
                        if (!uspJurisdiction.contains(country.orEmpty().substring(0, 2).toUpperCase(Locale.ROOT))
                            && !uspJurisdiction.contains(region.orEmpty().substring(0, 2).toUpperCase(Locale.ROOT))
                        ) {
                            return
                        }
                    } ?: return
                } catch (e: StringIndexOutOfBoundsException) {
                    ErrorLogger.log(ChoiceError.GEO_IP_UNEXPECTED_ERROR)
                    return
                }
                // Reached only when the country or region prefix is in uspJurisdiction. It stores
                // an opt-out of NO and the lspact value mapped from the config.
                storage.setUSPrivacyPreference(optOut = PrivacyAcceptance.NO, lspact = PrivacyAcceptance.fromValue(uspLspact))
            }
        }
    }

    /**
     * Wraps the raw stored portal config string, so the result reflects the last saved config, not
     * the in-memory portalConfig.
     */
    fun getChoiceConfig(): ChoiceConfig {
        return ChoiceConfig(storage.getStringPreference(SharedStorageKeys.PORTAL_CONFIG))
    }

    /**
     * gdprApplies comes from the stored 1/0 flag written by setCmpInfoPreferences, not from
     * gdprApplies(). A null vendorIds returns every non-IAB consent; an empty set returns none.
     */
    fun getNonIABData(vendorIds: Set<Int>? = null): NonIABData {
        val gdprApplies = storage.getIntPreference(SharedStorageKeys.GDPR_APPLIES) == 1
        var nonIabVendorConsents = tcModel.nonIabVendorConsents.getMap()
        if(vendorIds != null) {
            nonIabVendorConsents = nonIabVendorConsents.filter {
                vendorIds.contains(it.key)
            }
        }
        val nonIabTcString = ""
        return NonIABData(gdprApplies, false, false, nonIabTcString, nonIabVendorConsents)
    }
}

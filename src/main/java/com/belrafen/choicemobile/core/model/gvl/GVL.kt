package com.belrafen.choicemobile.core.model.gvl

import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.core.error.ErrorLoggerLevel
import com.belrafen.choicemobile.model.ChoiceError

/**
 * A class representing the IAB's Global Vendor List (GVL).
 * The `baseUrl` should be set immediately and must point to your own cache.
 *
 * @property baseUrl the base string for your URL.  This must point to your servers local cache.
 * Retrieving the GVL directly from vendorlist.consensu.org is not allowed.
 * @property gvlSpecificationVersion Version of GVL specifications used to structure this
 * file and its content.
 * @property vendorListVersion Version of the Global Vendor List.
 * @property tcfPolicyVersion Version of the TCF policy used to issue a version of the
 * Global Vendor List.
 * @property lastUpdated Date and time when this version of the Global Vendor List was issued.
 * @property features A map of Feature entities keyed by each feature ID.
 * @property purposes A map of Purpose entities keyed by each purpose ID.
 * @property specialFeatures A map of Special Feature entities keyed by each special feature ID.
 * @property specialPurposes A map of Special Purpose entities keyed by each special purpose ID.
 * @property vendors A map of Vendor entities keyed by each vendor ID.
 * @property stacks A map of Stack entities keyed by each stack ID.
 */
class GVL {
    /**
     * Keyed by vendor ID as a string. mapVendors only reads vendors already present here, so this
     * must be filled before narrowVendorsTo is called, which then drops the vendors not asked for.
     */
    var vendors: MutableMap<String, Vendor> = mutableMapOf()
    /**
     * Replaced by the deduplicated IDs passed to narrowVendorsTo; empty until then.
     */
    var vendorIds: Set<Int> = mutableSetOf()
    var gvlSpecificationVersion: Int? = null
    var vendorListVersion: Int? = null
    var tcfPolicyVersion: Int? = null
    var lastUpdated: Long? = null
    var purposes: Map<String, Purpose> = mapOf()
    var specialPurposes: Map<String, Purpose> = mapOf()
    var features: Map<String, Feature> = mapOf()
    var specialFeatures: Map<String, Feature> = mapOf()

    private var fullVendorList: MutableMap<String, Vendor> = mutableMapOf()
    /**
     * Lookup tables from a purpose or feature ID, as a string, to the IDs of vendors declaring it.
     * They stay empty until narrowVendorsTo runs.
     */
    private var byPurposeVendorMap: MutableMap<String, PurposeVendor> = mutableMapOf()
    private var bySpecialPurposeVendorMap: MutableMap<String, MutableSet<Int>> = mutableMapOf()
    private var byFeatureVendorMap: MutableMap<String, MutableSet<Int>> = mutableMapOf()
    private var bySpecialFeatureVendorMap: MutableMap<String, MutableSet<Int>> = mutableMapOf()

    var stacks: Map<String, Stack> = mapOf()

    var lang: String = DEFAULT_LANGUAGE.value

    companion object {
        var VERSION: Float? = null
        private val TAG = GVL::class.java.name
        val DEFAULT_LANGUAGE = ConsentLanguages.EN
        /**
         * Shared by all GVL instances. A rejected value is logged and the previous value is kept.
         * Any other non-empty value gets a trailing slash, so "cache" becomes "cache/", while an
         * empty string stays empty rather than becoming "/".
         */
        var baseUrl: String = ""
            set(value) {

                //Pulling directly from vendorlist.consensu.org is not allowed
                val regex = Regex("^https?://vendorlist.consensu.org/")
                if(value.matches(regex)) {
                    val gvlError = GVLError()
                    // Logged through ErrorLogger rather than thrown, so the setter returns
                    // normally.
                    ErrorLogger.log(ChoiceError.TC_MODEL_PROPERTY_ERROR, TAG, gvlError.message ?: "", ErrorLoggerLevel.CONSOLE_AND_CALLBACK, gvlError)
                } else {
                    //In case someone doesn't have a trailing slash
                    field = if (value.isNotEmpty() &&
                        !value.endsWith("/")) "$value/" else value
                }
            }
        val latestFilename: String = "vendor-list.json"
        /**
         * Built once when the companion object is initialised, so later changes to VERSION or LANG
         * do not alter these file names.
         */
        var versionedFilename: String = "archives/vendor-list-v{$VERSION}.json"
        var LANG = DEFAULT_LANGUAGE.toString()
        var languageFilename: String = "purposes-{$LANG}.json"
    }

    private var isLatest: Boolean = false

    /**
     * Always true. JvmName makes Java callers see getIsReady() instead of isReady().
     */
    @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
    @get:JvmName("getIsReady")
    val isReady: Boolean = true

    /**
     * Rebuilds the lookup tables for the given vendor IDs. Keys are pre-loaded first from
     * purposes, specialPurposes, features and specialFeatures, because the adds below only touch
     * existing keys. A declared ID missing from those maps is skipped, while the vendor's other
     * IDs are still recorded. Each call gives the current keys fresh sets, so vendors from an
     * earlier call are not carried over for those keys. Set those four maps before calling.
     */
    private fun mapVendors(vendorIds: Array<Int>) {

        //Pre-load our lookup tables
        purposes.keys.forEach {
            byPurposeVendorMap[it] = PurposeVendor()
        }
        specialPurposes.keys.forEach {
            bySpecialPurposeVendorMap[it] = mutableSetOf()
        }
        features.keys.forEach {
            byFeatureVendorMap[it] = mutableSetOf()
        }
        specialFeatures.keys.forEach {
            bySpecialFeatureVendorMap[it] = mutableSetOf()
        }

        //Eliminate any dups
        this.vendorIds = vendorIds.toSet()

        // IDs with no entry in vendors are ignored, as are vendors with a deletedDate. Neither
        // appears in any lookup table.
        this.vendorIds.forEach { vendorId: Int ->
            vendors[vendorId.toString()]?.let { vendor ->
                //Skip deleted vendors.
                if (vendor.deletedDate != null) {
                    // Here the label targets the outer vendorIds loop, so this acts as a continue
                    // to the next vendor.
                    return@forEach
                }

                // Inside these inner loops, return@forEach targets the inner lambda, so it skips
                // just that one ID.
                vendor.specialPurposes.forEach { specialPurpose ->
                    bySpecialPurposeVendorMap[specialPurpose.toString()]?.add(vendorId) ?: return@forEach
                }
                vendor.purposes.forEach { purpose ->
                    byPurposeVendorMap[purpose.toString()]?.consent?.add(vendorId) ?: return@forEach
                }
                vendor.legIntPurposes.forEach { legintPurpose ->
                    byPurposeVendorMap[legintPurpose.toString()]?.legInt?.add(vendorId) ?: return@forEach
                }
                vendor.flexiblePurposes.forEach { flexiblePurpose ->
                    byPurposeVendorMap[flexiblePurpose.toString()]?.flexible?.add(vendorId) ?: return@forEach
                }
                vendor.features.forEach { feature ->
                    byFeatureVendorMap[feature.toString()]?.add(vendorId) ?: return@forEach
                }
                vendor.specialFeatures.forEach { specialFeature ->
                    bySpecialFeatureVendorMap[specialFeature.toString()]?.add(vendorId) ?: return@forEach
                }

                // Uses the same key format as the lookup, so vendors[id.toString()] in
                // getFilteredVendors finds it.
                this.vendors[vendorId.toString()] = vendor
            }
        }
    }

    /**
     * Builds a new map of vendor ID string to Vendor on each call. For PURPOSE, subType picks the
     * consent, legitimate interest or flexible set; a null subType yields an empty map.
     */
    private fun getFilteredVendors(
        purposeOrFeature: PurposeOrFeature,
        id: Int,
        subType: PurposeOrFeatureSubType?
    ): Map<String, Vendor> {
        var vendorIds: Set<Int> = mutableSetOf()
        var filteredVendors: MutableMap<String, Vendor> = mutableMapOf()
        val purposeVendors = byPurposeVendorMap[id.toString()]
        when (purposeOrFeature) {
            PurposeOrFeature.FEATURE -> vendorIds = byFeatureVendorMap[id.toString()] ?: mutableSetOf()
            PurposeOrFeature.PURPOSE -> {
                when (subType) {
                    PurposeOrFeatureSubType.CONSENT -> vendorIds = purposeVendors?.consent ?: mutableSetOf()
                    PurposeOrFeatureSubType.FLEXIBLE -> vendorIds = purposeVendors?.flexible ?: mutableSetOf()
                    PurposeOrFeatureSubType.LEG_INT -> vendorIds = purposeVendors?.legInt ?: mutableSetOf()
                    null -> {}
                }
            }
            PurposeOrFeature.SPECIAL_FEATURE -> vendorIds = bySpecialFeatureVendorMap[id.toString()] ?: mutableSetOf()
            PurposeOrFeature.SPECIAL_PURPOSE -> vendorIds = bySpecialPurposeVendorMap[id.toString()] ?: mutableSetOf()
        }
        for (vendorId in vendorIds) {
            // Every ID in the tables was found in vendors during mapping, so this lookup holds
            // unless an entry was removed from vendors afterwards.
            filteredVendors[vendorId.toString()] = vendors[vendorId.toString()]!!
        }
        return filteredVendors
    }

    /**
     * Retrieves a map of vendors declaring consent for the specified purpose ID.
     *
     * @param purposeId The purpose ID
     * @return a map of vendors keyed by vendor ID
     */
    fun getVendorsWithConsentPurpose(purposeId: Int): Map<String, Vendor> =
        getFilteredVendors(PurposeOrFeature.PURPOSE, purposeId, PurposeOrFeatureSubType.CONSENT)

    /**
     * Retrieves a map of the vendors declaring a legitimate interest in the specified purpose ID.
     *
     * @param purposeId The purpose ID
     * @return a map of vendors keyed by vendor ID
     */
    fun getVendorsWithLegIntPurpose(purposeId: Int): Map<String, Vendor> =
        getFilteredVendors(PurposeOrFeature.PURPOSE, purposeId, PurposeOrFeatureSubType.LEG_INT)

    /**
     * Retrieves a map of vendors declaring the specified purpose ID as flexible.
     *
     * @param purposeId Unique identifier for purpose
     * @return a map of vendors keyed by vendor ID
     */
    fun getVendorsWithFlexiblePurpose(purposeId: Int): Map<String, Vendor> =
        getFilteredVendors(PurposeOrFeature.PURPOSE, purposeId, PurposeOrFeatureSubType.FLEXIBLE)

    /**
     * Retrieves a map of vendors declaring the specified special purpose ID.
     *
     * @param specialPurposeId Unique identifier for the special purpose
     * @return a map of vendors keyed by vendor ID
     */
    fun getVendorsWithSpecialPurpose(specialPurposeId: Int): Map<String, Vendor> =
        getFilteredVendors(PurposeOrFeature.SPECIAL_PURPOSE, specialPurposeId, null)

    /**
     * Retrieves a map of vendors using the specified feature ID.
     *
     * @param featureId Unique identifier for the feature
     * @return a map of vendors keyed by vendor ID
     */
    fun getVendorsWithFeature(featureId: Int): Map<String, Vendor> =
        getFilteredVendors(PurposeOrFeature.FEATURE, featureId, null)

    /**
     * Retrieves a map of vendors using the specified special feature ID.
     *
     * @param specialFeatureId Unique identifier for the special feature
     * @return a map of vendors keyed by vendor ID
     */
    fun getVendorsWithSpecialFeature(specialFeatureId: Int): Map<String, Vendor> =
        getFilteredVendors(PurposeOrFeature.SPECIAL_FEATURE, specialFeatureId, null)

    /**
     * The only path that fills the lookup tables. Until it is called, every getVendorsWith* call
     * returns an empty map. Afterwards vendors holds only the given IDs.
     */
    @Suppress("UNUSED")
    fun narrowVendorsTo(vendorIds: Array<Int>) {
        mapVendors(vendorIds)
        vendors.keys.retainAll { it.toIntOrNull() in this.vendorIds }
    }
}

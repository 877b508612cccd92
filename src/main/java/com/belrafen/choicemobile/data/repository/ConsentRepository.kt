/*
 * When the user saves, the current TCModel is written in one pass: the timestamps are stamped, the
 * TC string is encoded, and each vector is written as a bit string sized by the GVL ids. The AC
 * string and the non-IAB record follow, and ChoiceCmp and the host are notified only after all
 * writes, with the same TC string.
 */
package com.belrafen.choicemobile.data.repository

import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.core.model.ACString
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.TCString
import com.belrafen.choicemobile.core.model.Vector
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.data.model.NonIabVendorsInfo
import com.belrafen.choicemobile.data.storage.SharedStorage
import com.belrafen.choicemobile.data.storage.SharedStorageKeys

/**
 * Saves the user's choices: the TC string and the IAB keys other SDKs read, Google's AC string
 * and the encoded non-IAB consents; then ChoiceCmp (CmpApiModel and its listeners) and the host's callback.
 */
class ConsentRepository(
    private val storage: SharedStorage,
    private val tcModel: TCModel,
    private val portalConfig: PortalConfig
) {
    fun saveConsent() {
        val now = System.currentTimeMillis()
        // created is set only on the first save, when it is still 0, while updated changes on
        // every save; both must be set before encode so the string carries them.
        if (tcModel.created == 0L) tcModel.created = now
        tcModel.updated = now
        val tcString = TCString.encode(tcModel)
        val gvl = tcModel.gvl
        storage.setStringPreference(SharedStorageKeys.TC_STRING, tcString)
        // With no GVL loaded the key sets are null, and the length falls back to the highest id in
        // the vector.
        storage.setStringPreference(SharedStorageKeys.PURPOSE_CONSENTS, tcModel.purposeConsents.bits(gvl?.purposes?.keys))
        storage.setStringPreference(SharedStorageKeys.PURPOSE_LEGITIMATE_INTERESTS, tcModel.purposeLegitimateInterests.bits(gvl?.purposes?.keys))
        storage.setStringPreference(SharedStorageKeys.SPECIAL_FEATURES_OPT_INS, tcModel.specialFeatureOptions.bits(gvl?.specialFeatures?.keys))
        storage.setStringPreference(SharedStorageKeys.VENDOR_CONSENTS, tcModel.vendorConsents.bits(gvl?.vendors?.keys))
        storage.setStringPreference(SharedStorageKeys.VENDOR_LEGITIMATE_INTERESTS, tcModel.vendorLegitimateInterests.bits(gvl?.vendors?.keys))
        storage.setStringPreference(SharedStorageKeys.ADDTL_CONSENT, ACString.encode(tcModel.googleVendorConsents.setIds()))
        // maxVendorId spans all configured non-IAB vendors, not only the consented ones, and is 0
        // when none are configured.
        val nonIabIds = portalConfig.nonIabVendorsInfo.nonIabVendorList.map { it.vendorId }
        storage.setStringPreference(SharedStorageKeys.NON_IAB_CONSENT_ENCODED, NonIabVendorsInfo(
            created = tcModel.created,
            lastUpdated = tcModel.updated,
            cmpId = tcModel.cmpId,
            cmpVersion = tcModel.cmpVersion,
            maxVendorId = nonIabIds.maxOrNull() ?: 0,
            vendorConsents = tcModel.nonIabVendorConsents.setIds()
        ).encode())
        // Notifying last lets listeners read the new values from the preferences.
        ChoiceCmp.consentSaved(tcString)
        ChoiceCmp.callback?.onConsentGiven(tcString)
    }

    private fun Vector.setIds(): Set<Int> = getMap().filterValues { it }.keys

    // IAB form: one '0'/'1' per id from 1 to the highest id of the list or the vector
    private fun Vector.bits(listIds: Set<String>?): String {
        // Example: list ids {"1","2","3"} and a vector true only for 2 give "010". Non-numeric ids
        // are skipped, and an empty list with an empty vector gives "".
        val maxId = (listIds.orEmpty().mapNotNull { it.toIntOrNull() } + getMap().keys).maxOrNull() ?: 0
        return (1..maxId).joinToString("") { if (this[it] == true) "1" else "0" }
    }
}

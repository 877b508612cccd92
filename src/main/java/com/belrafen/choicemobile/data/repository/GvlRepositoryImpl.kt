/*
 * Builds the GVL as LiveData on the IO dispatcher. The main list is fetched first; for another
 * portal language, its purposes, special purposes, features, special features and stacks are
 * replaced with those of the translated file. A failed main load emits nothing, while a failed
 * translated load keeps the default texts and lang.
 */
package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.core.model.gvl.GVL
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import kotlinx.coroutines.Dispatchers

/**
 * Loads the GVL (v2 JSON) from GVL.baseUrl; when the portal language is not English, the
 * purposes, features and stacks come from that language's file.
 */
internal class GvlRepositoryImpl(
    private val networkUtil: NetworkUtil,
    private val requestApi: RequestApi,
    private val portalConfig: PortalConfig
) : GvlRepository {
    private val resolver = JsonResolver(GVL::class.java)

    override val gvl: LiveData<GVL>
        get() = liveData(Dispatchers.IO) {
            val gvl = fetchJson(networkUtil, requestApi, GVL.baseUrl + GVL.latestFilename, resolver)
                ?: return@liveData
            val lang = portalConfig.coreConfig.lang_.lowercase()
            // The comparison ignores case, e.g. "FR" becomes "fr" and loads purposes-fr.json; an
            // empty language or the default one skips the second request.
            if (lang.isNotEmpty() && lang != GVL.DEFAULT_LANGUAGE.value.lowercase()) {
                fetchJson(networkUtil, requestApi, GVL.baseUrl + "purposes-$lang.json", resolver)?.let {
                    gvl.purposes = it.purposes
                    gvl.specialPurposes = it.specialPurposes
                    gvl.features = it.features
                    gvl.specialFeatures = it.specialFeatures
                    gvl.stacks = it.stacks
                    gvl.lang = lang
                }
            }
            emit(gvl)
        }
}

/*
 * Exposes two LiveData loads on the IO dispatcher, each built anew on every read. The first is the
 * portal config from the app's URL, whose raw JSON is stored only once it parses. The second is
 * the publisher logo, downloaded from the URL in the shared config and decoded; an empty logo URL
 * emits nothing, so the logo is only found after the shared config has been filled.
 */
package com.belrafen.choicemobile.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.BuildConfig
import com.belrafen.choicemobile.core.error.ChoiceException
import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import com.belrafen.choicemobile.data.storage.SharedStorage
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import kotlinx.coroutines.Dispatchers

/**
 * Loads the app's portal config (stored as PORTAL_CONFIG) and the publisher logo named by the
 * shared [sharedConfig] (filled by ChoiceCmpViewModel.updatePortalConfig).
 */
class PortalConfigRepository(
    private val networkUtil: NetworkUtil,
    private val requestApi: RequestApi,
    private val storage: SharedStorage,
    private val sharedConfig: PortalConfig,
    private val url: String
) {
    val portalConfig: LiveData<PortalConfig>
        get() = liveData(Dispatchers.IO) {
            // The body is stored only when it maps to a PortalConfig, so an invalid response never
            // overwrites the stored config.
            fetchJson(networkUtil, requestApi, url, JsonResolver(PortalConfig::class.java)) {
                storage.setStringPreference(SharedStorageKeys.PORTAL_CONFIG, it)
            }?.let { emit(it) }
        }

    val publisherLogo: LiveData<Bitmap>
        get() = liveData(Dispatchers.IO) {
            val logoUrl = sharedConfig.coreConfig.publisherLogo
            if (logoUrl.isEmpty()) return@liveData
            try {
                val bytes = requestApi.getBytes(logoUrl)
                // decodeByteArray returns null for bytes that are not an image, and then nothing
                // is emitted; request errors are logged rather than thrown.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: ChoiceException) {
                ErrorLogger.log(e.error)
                null
            }?.let { emit(it) }
        }

    companion object {
        /** The portal config of the app with this package name. */
        fun configUrl(packageName: String) = BuildConfig.BELRAFEN_BASE_URL + "mobile/$packageName/config.json"
    }
}

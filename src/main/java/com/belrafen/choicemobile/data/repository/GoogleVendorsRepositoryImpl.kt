/*
 * Provides Google's vendor list as LiveData fetched on the IO dispatcher through fetchJson. A
 * failed load is logged there and leaves the LiveData without a value.
 */
package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.BuildConfig
import com.belrafen.choicemobile.core.model.GoogleVendorList
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import kotlinx.coroutines.Dispatchers

/**
 * Loads Google's vendor list once; later observers get the same loaded list.
 */
internal class GoogleVendorsRepositoryImpl(
    private val networkUtil: NetworkUtil,
    private val requestApi: RequestApi
) : GoogleVendorsRepository {
    /**
     * lazy keeps a single LiveData, so once its block has finished, later reads do not fetch the
     * list again.
     */
    override val googleVendorList: LiveData<GoogleVendorList> by lazy {
        liveData(Dispatchers.IO) {
            fetchJson(networkUtil, requestApi, URL, JsonResolver(GoogleVendorList::class.java))?.let { emit(it) }
        }
    }

    companion object {
        val URL = BuildConfig.BELRAFEN_API_BASE_URL + "google/vendor-list.json"
    }
}

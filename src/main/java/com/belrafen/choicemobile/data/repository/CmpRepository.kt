/*
 * Exposes the approved-CMP list as LiveData that fetches and parses it on the IO dispatcher; a
 * failed load is logged by fetchJson and emits nothing.
 */
package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.BuildConfig
import com.belrafen.choicemobile.core.model.IabApprovedCmpList
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import kotlinx.coroutines.Dispatchers

/**
 * Loads the IAB approved-CMP list.
 */
class CmpRepository(
    private val networkUtil: NetworkUtil,
    private val requestApi: RequestApi
) {
    /**
     * This is a custom getter, so each read builds a new LiveData that loads the list again once
     * it is observed.
     */
    val cmpList: LiveData<IabApprovedCmpList>
        get() = liveData(Dispatchers.IO) {
            fetchJson(networkUtil, requestApi, URL, JsonResolver(IabApprovedCmpList::class.java))?.let { emit(it) }
        }

    companion object {
        val URL = BuildConfig.BELRAFEN_API_BASE_URL + "cmp/approved-cmp-list.json"
    }
}

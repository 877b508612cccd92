package com.belrafen.choicemobile.data.repository

import com.belrafen.choicemobile.core.error.ChoiceException
import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import com.belrafen.choicemobile.model.ChoiceError

/**
 * Fetches [url] and maps it with [resolver]. On failure the ChoiceError goes to ErrorLogger (the
 * host's callback) and null is returned. [onBody] gets the raw JSON of a successful load.
 */
internal fun <T> fetchJson(
    networkUtil: NetworkUtil,
    requestApi: RequestApi,
    url: String,
    resolver: JsonResolver<T>,
    onBody: (String) -> Unit = {}
): T? {
    if (!networkUtil.isNetworkAvailable()) {
        ErrorLogger.log(ChoiceError.NO_CONNECTION)
        return null
    }
    val body = try {
        requestApi.get(url)
    } catch (e: ChoiceException) {
        ErrorLogger.log(e.error)
        return null
    }
    val value = resolver.map(body)
    if (value == null) ErrorLogger.log(ChoiceError.INVALID_RESPONSE) else onBody(body)
    return value
}

package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.core.error.ChoiceException
import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.core.model.geo.GeoIP
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import com.belrafen.choicemobile.model.ChoiceError
import kotlinx.coroutines.Dispatchers

/**
 * Implementation of [GeoIPRepository] responsible for fetching geo location data and converting an instance of the data
 * to [GeoIP]
 * @property networkUtil a utility used to detect if the device is connected to the internet
 * @property requestApi used to make network request to fetch the geo location data
 * @property resolver [JsonResolver] used to resolve fetched string payload to [GeoIP]
 */
internal class GeoIPRepositoryImpl(
    private val networkUtil: NetworkUtil,
    private val requestApi: RequestApi,
    private val resolver: JsonResolver<GeoIP>
) : GeoIPRepository {
    private val path = "geoip"
    override val geoIP: LiveData<GeoIP?> get() = geoIP()

    // Emits the resolved geo location, or null when offline or the request fails
    private fun geoIP() = liveData(Dispatchers.IO) {
        val response: String? = try {
            when {
                networkUtil.isNetworkAvailable() -> {
                    requestApi.get("https://apis.cmp.example/$path")
                }
                else -> {
                    ErrorLogger.log(ChoiceError.NO_CONNECTION)
                    null
                }
            }
        } catch (ex: ChoiceException) {
            null
        }
        if (response == null) {
            emit(null)
        } else {
            emit(resolver.map(response))
        }
    }
}

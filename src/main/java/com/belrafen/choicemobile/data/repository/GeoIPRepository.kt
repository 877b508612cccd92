package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import com.belrafen.choicemobile.core.model.geo.GeoIP

/**
 * Contract to define the methods that can fetch geo location data
 */
interface GeoIPRepository {
    /**
     * Method to fetch the users geo location data
     * @return [LiveData] of type [GeoIP]
     */
    val geoIP: LiveData<GeoIP?>
}

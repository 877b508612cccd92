package com.belrafen.choicemobile.core.model.geo

/**
 * A data class to hold geolocation data
 */
data class GeoIP(val country : String = "",
                 val region : String = "",
                 val city : String = "")

package com.belrafen.choicemobile.data.resolver

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Maps a JSON body to [T] with Gson; null when the body is not JSON of that shape.
 */
class JsonResolver<T>(private val type: Class<T>) {
    fun map(json: String): T? = try {
        Gson().fromJson(json, type)
    } catch (e: JsonParseException) {
        null
    }
}

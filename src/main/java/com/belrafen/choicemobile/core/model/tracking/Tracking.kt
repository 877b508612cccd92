/*
 * Collects UI events in memory and posts them as JSON logs to the audit base URL plus a path. Each
 * log carries the session id and display type from UI, the regulation name and every event pushed
 * so far. The done log adds the consent results and then empties the event list. Sends run on the
 * IO dispatcher and turn a ChoiceException into an empty answer.
 */
package com.belrafen.choicemobile.core.model.tracking

import com.belrafen.choicemobile.BuildConfig
import com.belrafen.choicemobile.core.error.ChoiceException
import com.belrafen.choicemobile.data.network.RequestApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the UI events and posts the init, navigation and done logs to the audit server.
 * Each send returns the server's answer, or "" when it could not be reached.
 */
class Tracking(private val requestApi: RequestApi) {

    private val events = mutableListOf<Pair<String, String>>()

    @Synchronized
    fun pushEvent(event: String, value: String) {
        events.add(event to value)
    }

    suspend fun sendInitLog(regulation: Regulation): String = send("init", log(regulation))

    suspend fun sendNavigationLog(regulation: Regulation): String = send("navigation", log(regulation))

    suspend fun sendDoneLog(
        allAcceptance: Boolean?,
        tcString: String?,
        nonIabEncoded: String?,
        uspString: String = "",
        regulation: Regulation
    ): String {
        // The body, with its copy of the events, is built before they are cleared; a null
        // allAcceptance is sent as JSON null and null strings as "".
        val body = log(regulation)
            .put("allAcceptance", allAcceptance ?: JSONObject.NULL)
            .put("tcString", tcString ?: "")
            .put("nonIabEncoded", nonIabEncoded ?: "")
            .put("uspString", uspString)
        synchronized(this) { events.clear() }
        return send("done", body)
    }

    @Synchronized
    private fun log(regulation: Regulation): JSONObject {
        val list = JSONArray()
        events.forEach { list.put(JSONObject().put("event", it.first).put("value", it.second)) }
        return JSONObject()
            .put("sessionId", UI.getSessionId())
            .put("displayType", UI.getDisplayType())
            .put("regulation", regulation.name)
            .put("events", list)
    }

    private suspend fun send(path: String, body: JSONObject): String = withContext(Dispatchers.IO) {
        try {
            // Only ChoiceException is caught; any other exception from post reaches the caller.
            requestApi.post(BuildConfig.BELRAFEN_AUDIT_BASE_URL + path, body.toString())
        } catch (e: ChoiceException) {
            ""
        }
    }
}

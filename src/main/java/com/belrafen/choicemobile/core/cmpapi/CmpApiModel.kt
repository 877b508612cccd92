package com.belrafen.choicemobile.core.cmpapi

import com.belrafen.choicemobile.core.cmpapi.status.CmpStatus
import com.belrafen.choicemobile.core.cmpapi.status.DisplayStatus
import com.belrafen.choicemobile.core.cmpapi.status.EventStatus
import com.belrafen.choicemobile.core.model.TCModel

/**
 * This holds information we use to respond to the __tcfapi api requests.
 */
internal object CmpApiModel {

    const val apiVersion = "2"
    const val tcfPolicyVersion = 2

    var cmpId: Int? = null
    var cmpVersion: Int? = null
    var gdprApplies: Boolean? = null
    var tcString: String? = null
    var tcModel: TCModel? = null

    //
    // Fields which govern how we respond to the API calls
    //
    var eventStatus: EventStatus? = null
    val eventQueue = EventListenerQueue()
    var cmpStatus: CmpStatus = CmpStatus.LOADING
    var disabled = false
    var displayStatus: DisplayStatus = DisplayStatus.HIDDEN

    /**
     * Resets every field to its default value and clears the event queue.
     */

    fun reset() {
        cmpId = null
        cmpVersion = null
        eventStatus = null
        gdprApplies = null
        tcModel = null
        tcString = null
        cmpStatus = CmpStatus.LOADING
        disabled = false
        displayStatus = DisplayStatus.HIDDEN
        eventQueue.clear()
    }
}

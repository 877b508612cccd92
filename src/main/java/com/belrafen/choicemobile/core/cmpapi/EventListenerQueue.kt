/*
 * Holds TC data callbacks by listener id and calls each of them in insertion order.
 */
package com.belrafen.choicemobile.core.cmpapi

import com.belrafen.choicemobile.core.model.TCData

internal class EventListenerQueue {
    var queueNumber = 0
    private val eventQueue = LinkedHashMap<Int, TCDataCallback>()
    fun add(tcDataCallback: TCDataCallback): Int {
        eventQueue[queueNumber] = tcDataCallback
        // Returns the current id and then increments it, so the first add yields 0 and the second
        // yields 1.
        return queueNumber++
    }

    fun remove(listenerId: Int) {
        eventQueue.remove(listenerId)
    }

    /**
     * Each callback receives a TCData that holds only its own listener id, with success set to
     * true.
     */
    fun execute() {
        eventQueue.forEach { (id, callback) ->
            callback(
                TCData(listenerId = id),
                true
            )
        }
    }

    fun clear() {
        queueNumber = 0
        eventQueue.clear()
    }

    fun size(): Int = eventQueue.size
}

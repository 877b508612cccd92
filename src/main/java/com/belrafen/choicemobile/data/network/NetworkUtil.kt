/*
 * Tells whether the active network is connected; fetchJson checks this first and logs
 * NO_CONNECTION instead of sending a request when it is false.
 */
package com.belrafen.choicemobile.data.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtil(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

package com.belrafen.choicemobile.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.belrafen.choicemobile.core.model.portalconfig.PrivacyAcceptance

/**
 * The app's default SharedPreferences, where the IAB keys are expected by other SDKs.
 * Missing values read as "", 0 and 0L.
 */
class SharedStorage(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getStringPreference(key: SharedStorageKeys): String = preferences.getString(key.value, "") ?: ""

    fun getIntPreference(key: SharedStorageKeys): Int = preferences.getInt(key.value, 0)

    fun getLongPreference(key: SharedStorageKeys): Long = preferences.getLong(key.value, 0L)

    fun setStringPreference(key: SharedStorageKeys, value: String) = preferences.edit().putString(key.value, value).apply()

    fun setIntPreference(key: SharedStorageKeys, value: Int) = preferences.edit().putInt(key.value, value).apply()

    fun setLongPreference(key: SharedStorageKeys, value: Long) = preferences.edit().putLong(key.value, value).apply()

    fun setBooleanPreference(key: SharedStorageKeys, value: Boolean) = preferences.edit().putBoolean(key.value, value).apply()

    /**
     * Writes the US privacy string: version 1, notice given (Y), opt-out of sale, LSPA covered.
     */
    fun setUSPrivacyPreference(optOut: PrivacyAcceptance, lspact: PrivacyAcceptance) =
        setStringPreference(SharedStorageKeys.PRIVACY_STRING,
            "1" + PrivacyAcceptance.YES.value + optOut.value + lspact.value)
}

/*
 * Turns a JSON style-sheet string into a ChoiceStyleSheet whose color fields are nullable ints.
 * map parses the string into the shared json field, then fills each field by calling
 * getColorFromJson with the matching key. Any exception during parsing or color conversion reports
 * INVALID_STYLE_SHEET to the registered callback, if there is one, and makes map return null.
 */
package com.belrafen.choicemobile.data.resolver

import android.graphics.Color
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.data.model.ChoiceStyleSheet
import com.belrafen.choicemobile.model.ChoiceError
import org.json.JSONObject

internal class ChoiceStyleSheetResolver {
    /**
     * Holds the object parsed by the latest map call; getColorFromJson reads it, so it has content
     * only once map has run.
     */
    private lateinit var json: JSONObject

    fun map(jsonString: String): ChoiceStyleSheet? {
        try {
            json = JSONObject(jsonString)
            return ChoiceStyleSheet(
                dividerColor = getColorFromJson("dividerColor"),
                tabBackgroundColor = getColorFromJson("tabBackgroundColor"),
                tabForegroundColor = getColorFromJson("tabForegroundColor"),
                searchBarBackgroundColor = getColorFromJson("searchBarBackgroundColor"),
                searchBarForegroundColor = getColorFromJson("searchBarForegroundColor"),
                infoButtonForegroundColor = getColorFromJson("infoButtonForegroundColor"),
                infoScreenBackgroundColor = getColorFromJson("infoScreenBackgroundColor"),
                infoScreenForegroundColor = getColorFromJson("infoScreenForegroundColor"),
                toggleActiveColor = getColorFromJson("toggleActiveColor"),
                toggleInactiveColor = getColorFromJson("toggleInactiveColor"),
                globalTextColor = getColorFromJson("globalTextColor"),
                globalBackgroundColor = getColorFromJson("globalBackgroundColor"),
                titleTextColor = getColorFromJson("titleTextColor"),
                bodyTextColor = getColorFromJson("bodyTextColor"),
                listTextColor = getColorFromJson("listTextColor"),
                tabTextColor = getColorFromJson("tabTextColor"),
                menuTextColor = getColorFromJson("menuTextColor"),
                linkTextColor = getColorFromJson("linkTextColor"),
                buttonTextColor = getColorFromJson("buttonTextColor"),
                buttonDisabledTextColor = getColorFromJson("buttonDisabledTextColor"),
                buttonBackgroundColor = getColorFromJson("buttonBackgroundColor"),
                buttonDisabledBackgroundColor = getColorFromJson("buttonDisabledBackgroundColor")
            )
        } catch (e: Exception) {
            // Because of the safe call, nothing is reported when no callback is registered, and
            // the null return is the only sign of failure.
            ChoiceCmp.callback?.onCmpError(ChoiceError.INVALID_STYLE_SHEET)

            return null
        }
    }

    /**
     * Returns null for a missing, JSON-null or empty value; "#FF0000" gives the ARGB int
     * 0xFFFF0000, while a malformed string such as "#GG0000" makes parseColor throw
     * IllegalArgumentException, which map catches.
     */
    private fun getColorFromJson(key: String): Int? {
        var color: Int? = null
        // Guards against use before any map call, in which case every key yields null.
        if (::json.isInitialized) {
            // isNull is true for both an absent key and an explicit JSON null, so neither reaches
            // optString or parseColor.
            val hexColorString = if (json.isNull(key)) "" else json.optString(key)
            if (hexColorString.isNotEmpty()) {
                color = Color.parseColor(hexColorString)
            }
        }

        return color
    }
}

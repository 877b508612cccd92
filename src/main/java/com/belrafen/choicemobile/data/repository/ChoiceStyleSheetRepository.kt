package com.belrafen.choicemobile.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.data.model.ChoiceStyleSheet
import com.belrafen.choicemobile.data.resolver.ChoiceStyleSheetResolver
import kotlinx.coroutines.Dispatchers

/**
 * The host's style sheet: the JSON raw resource [styleId] (ChoiceStylesResources.styleId) read
 * through ChoiceStyleSheetResolver. No sheet, or an invalid one (reported as
 * INVALID_STYLE_SHEET by the resolver), gives the empty sheet; a missing resource reads as invalid.
 */
class ChoiceStyleSheetRepository(private val context: Context, var styleId: Int?) {
    private val resolver = ChoiceStyleSheetResolver()

    val styleSheet: LiveData<ChoiceStyleSheet>
        get() = liveData(Dispatchers.IO) {
            val json = styleId?.let { id ->
                runCatching { context.resources.openRawResource(id).bufferedReader().use { it.readText() } }.getOrDefault("")
            }
            emit(json?.let { resolver.map(it) } ?: ChoiceStyleSheet())
        }
}

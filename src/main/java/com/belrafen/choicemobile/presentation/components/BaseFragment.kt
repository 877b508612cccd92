/*
 * Gives dialog fragments a shared toolbar whose colours and fonts come from ServiceLocator.
 * onCreate picks a no-title dialog theme by SDK level. onViewCreated then looks up the toolbar
 * views in the subclass's layout, copies the style sheet and fonts into fields, and applies them
 * in that order, because setUpStyles and setUpFonts read only those cached fields. When no style
 * sheet or font is set, each apply step leaves the view's own look. The exception is the search
 * background, which falls back to a light or dark colour.
 */
package com.belrafen.choicemobile.presentation.components

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.data.model.ChoiceStyleSheet
import com.belrafen.choicemobile.di.ServiceLocator

/**
 * BaseFragment — common behaviour for dialog fragments with the shared toolbar.
 *
 * Handles:
 *   • Setting the dialog style (STYLE_NO_TITLE).
 *   • Wiring the shared toolbar views.
 *   • Applying the [ChoiceStyleSheet] colours from [ServiceLocator] to toolbar elements.
 *   • Applying custom [Typeface]s to the toolbar title and search field.
 *   • Applying the correct search-bar background tint for light/dark mode.
 */
open class BaseFragment : DialogFragment() {

    // ── View references ───────────────────────────────────────────────────────

    protected var toolbar: Toolbar? = null
    protected var toolbarTitle: TextView? = null
    protected var toolbarSearch: SearchView? = null
    protected var toolbarContainer: ConstraintLayout? = null
    protected var toolbarIcon: ImageView? = null
    /**
     * Inner views of the SearchView, found by AppCompat's ids so that their text colour, tint and
     * typeface can be set directly.
     */
    protected var etToolbarSearch: EditText? = null
    protected var ivToolbarSearch: ImageView? = null
    protected var ivToolbarSearchClose: ImageView? = null

    // ── Resources ─────────────────────────────────────────────────────────────

    protected var styles: ChoiceStyleSheet? = null
    /**
     * Filled by loadResources during onViewCreated; null before that, or when ServiceLocator has
     * no fonts.
     */
    protected var boldFont: Typeface? = null
    protected var regularFont: Typeface? = null

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On SDK 29+ use DeviceDefault DayNight; on older SDKs use Material light with a dark action bar.
        val theme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            android.R.style.Theme_DeviceDefault_DayNight
        else
            android.R.style.Theme_Material_Light_DarkActionBar

        // setStyle has to run in onCreate, before the dialog is built, or the theme is not
        // applied.
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ids are looked up in the subclass's own layout; an id that is absent leaves that field
        // null, and each later use skips it.
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarIcon = view.findViewById(R.id.toolbar_icon)
        toolbarContainer = view.findViewById(R.id.toolbar_container)

        // Cache the search view and its named children.
        toolbarSearch = view.findViewById<SearchView>(R.id.toolbar_search).also { sv ->
            etToolbarSearch = sv.findViewById(androidx.appcompat.R.id.search_src_text)
            ivToolbarSearch = sv.findViewById(androidx.appcompat.R.id.search_mag_icon)
            ivToolbarSearchClose = sv.findViewById(androidx.appcompat.R.id.search_close_btn)
        }

        // Order matters: loadResources fills styles and fonts, which the next two calls read.
        // Calling them first would find null fields and skip all styling except the search
        // fallback.
        loadResources()
        setUpStyles()
        setUpFonts()
    }

    // ── Private ───────────────────────────────────────────────────────────────

    private fun setUpStyles() {
        // With no style sheet, only the search-bar tint is set, from the light/dark resource
        // colours; all other views keep their layout colours.
        val styles = styles ?: return applyDarkThemeSearchBackground()

        // Each colour in the sheet is optional; a null one leaves those views untouched.
        styles.tabBackgroundColor?.let { color ->
            toolbar?.setBackgroundColor(color)
            toolbarContainer?.setBackgroundColor(color)
        }

        styles.tabTextColor?.let { color ->
            toolbarIcon?.imageTintList = ColorStateList.valueOf(color)
            toolbarTitle?.setTextColor(color)
        }

        // A missing search-bar background colour falls back to the light/dark tint instead of
        // keeping the layout's.
        styles.searchBarBackgroundColor?.let { color ->
            toolbarSearch?.backgroundTintList = ColorStateList.valueOf(color)
        } ?: applyDarkThemeSearchBackground()

        // One foreground colour serves typed text, hint, magnifier and close icons, so the hint is
        // not visually distinct from typed text.
        styles.searchBarForegroundColor?.let { color ->
            etToolbarSearch?.setTextColor(color)
            etToolbarSearch?.setHintTextColor(color)
            ivToolbarSearch?.imageTintList = ColorStateList.valueOf(color)
            ivToolbarSearchClose?.imageTintList = ColorStateList.valueOf(color)
        }
    }

    private fun applyDarkThemeSearchBackground() {
        // Night mode is read from the search view's own context. uiMode masked with
        // UI_MODE_NIGHT_MASK equal to UI_MODE_NIGHT_YES selects search_bar_dark_color; any other
        // value, NO or UNDEFINED, selects search_bar_light_color.
        toolbarSearch?.let { sv ->
            val isDark = (sv.context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            sv.backgroundTintList = ContextCompat.getColorStateList(
                sv.context,
                if (isDark) R.color.search_bar_dark_color else R.color.search_bar_light_color,
            )
        }
    }

    private fun setUpFonts() {
        // Bold goes to the title and regular to the search text; a missing font keeps that view's
        // default typeface.
        boldFont?.let { toolbarTitle?.typeface = it }
        regularFont?.let { etToolbarSearch?.typeface = it }
    }

    private fun loadResources() {
        // Read afresh on every onViewCreated, so values set in ServiceLocator later are picked up
        // the next time the view is created.
        boldFont = ServiceLocator.choiceFonts?.bold
        regularFont = ServiceLocator.choiceFonts?.regular
        styles = ServiceLocator.choiceStyleSheet
    }
}

/*
 * Holds an immutable set of optional colors, grouped by field name into divider, tab, search bar,
 * info, toggle, text and button colors. Every color is a nullable Int that defaults to null, so a
 * sheet can set only some colors by naming them as arguments.
 */
package com.belrafen.choicemobile.data.model

/**
 * Because it is a data class with val fields, a variant is made with copy(), and equality compares
 * all twenty-two colors.
 */
data class ChoiceStyleSheet(
        val dividerColor: Int? = null,

        val tabBackgroundColor: Int? = null,
        val tabForegroundColor: Int? = null,
        val searchBarBackgroundColor: Int? = null,
        val searchBarForegroundColor: Int? = null,
        val infoButtonForegroundColor: Int? = null,
        val infoScreenBackgroundColor: Int? = null,
        val infoScreenForegroundColor: Int? = null,
        val toggleActiveColor: Int? = null,
        val toggleInactiveColor: Int? = null,

        val globalTextColor: Int? = null,

        val globalBackgroundColor: Int? = null,
        val titleTextColor: Int? = null,
        val bodyTextColor: Int? = null,
        val listTextColor: Int? = null,
        val tabTextColor: Int? = null,
        val menuTextColor: Int? = null,
        val linkTextColor: Int? = null,

        val buttonTextColor: Int? = null,
        val buttonDisabledTextColor: Int? = null,
        val buttonBackgroundColor: Int? = null,
        val buttonDisabledBackgroundColor: Int? = null
)

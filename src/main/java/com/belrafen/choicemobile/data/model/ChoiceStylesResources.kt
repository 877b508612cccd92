/*
 * Holds three mutable nullable Int values, a style and two fonts.
 */
package com.belrafen.choicemobile.data.model

data class ChoiceStylesResources(
        var styleId: Int? = null,
        var boldFont: Int? = null,
        var regularFont: Int? = null
)

package com.belrafen.choicemobile.presentation.components.switchlist

import com.belrafen.choicemobile.core.model.gvl.GVLMapItem

/**
 * One row of a switch list: a GVL item (purpose, feature or vendor), its toggle state (null when the
 * row has no toggle) and the kind of item it is.
 */
data class SwitchItemData(
    val value: GVLMapItem,
    var selectedState: Boolean? = null,
    val itemType: SwitchItemType
)

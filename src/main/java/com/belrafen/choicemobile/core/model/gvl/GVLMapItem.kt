package com.belrafen.choicemobile.core.model.gvl

/**
 * A base class for [Purpose], [Stack] and [Feature].
 *
 * @property id the purpose or feature's ID as documented in IAB's Global Vendor List
 * @property name the purpose or feature's name as documented in IAB's Global Vendor List
 */
open class GVLMapItem
/**
 * Internal, so only this module builds entries. Unset fields default to 0 and an empty name.
 */
internal constructor(
        val id: Int = 0,
        val name: String = ""
)

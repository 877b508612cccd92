package com.belrafen.choicemobile.core.model.gvl

/**
 * A Stack is a declaration of a set of purposes and features and their bundled descriptions to be
 * used together. See the IAB's Global Vendor List specifications for details.
 *
 * @property description the IAB supplied description of the [Stack]
 * @property purposes a collection of the IDs of the purposes for the [Stack]
 * @property specialFeatures a collection of the IDs of the special features for the [Stack]
 */
class Stack
/**
 * Holds IDs only. Resolving them needs GVL.purposes and GVL.specialFeatures, whose maps are keyed
 * by the ID as a string.
 */
internal constructor(
        id: Int,
        name: String,
        val description: String,
        val purposes: List<Int>,
        val specialFeatures: List<Int>
) : GVLMapItem(id, name)

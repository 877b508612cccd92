package com.belrafen.choicemobile.core.model.gvl

/**
 * A class representing an IAB vendor consent purpose. See the IAB's Global Vendor List
 * specifications for details.
 *
 * @property description [String] Description of the purpose.
 * @property descriptionLegal [String] Legal description of the purpose.
 */
class Purpose
/**
 * Used for both purposes and special purposes in GVL. Unlike id and name, the descriptions are var
 * and can be reassigned after construction.
 */
internal constructor(id: Int = 0, name: String = "", description: String = "", descriptionLegal: String = ""
) : GVLMapItem(id, name), LegalContent {
    override var description: String = description
    override var descriptionLegal: String = descriptionLegal
}

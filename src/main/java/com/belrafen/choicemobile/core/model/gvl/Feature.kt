/*
 * Combines GVLMapItem's id and name with mutable description and legal-description text required
 * by LegalContent.
 */
package com.belrafen.choicemobile.core.model.gvl

class Feature(id: Int = 0, name: String = "", description: String = "", descriptionLegal: String = ""):
        GVLMapItem(id, name), LegalContent {
    override var description: String = description
    override var descriptionLegal: String = descriptionLegal
}

/*
 * Purpose implements this with a plain and a legal description, both mutable.
 */
package com.belrafen.choicemobile.core.model.gvl

interface LegalContent {
    var description: String
    var descriptionLegal: String
}

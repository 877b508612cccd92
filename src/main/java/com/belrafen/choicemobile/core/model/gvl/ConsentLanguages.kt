package com.belrafen.choicemobile.core.model.gvl

/** The GVL's default language; [value] is the TC string's consent language. */
enum class ConsentLanguages(val value: String) {
    EN("EN")
}

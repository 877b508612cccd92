package com.belrafen.choicemobile.presentation.partners

/**
 * The vendor kinds a partners list can be narrowed to from the toolbar menu.
 */
enum class PartnersOptionsMenu {
    ALL_VENDORS,
    IAB_VENDORS,
    NON_IAB_VENDORS
}

package com.belrafen.choicemobile.presentation.components.switchlist

/**
 * The kinds of items a switch list shows.
 */
enum class SwitchItemType {
    PURPOSE,
    SPECIAL_FEATURE,
    SPECIAL_PURPOSE,
    FEATURES,
    IAB_VENDOR,
    NON_IAB_VENDOR,
    GOOGLE_VENDOR
}

/*
 * Names of UI interactions, from item kinds such as purpose or vendor to page moves and the final
 * choices; each value is the constant name in lowercase.
 */
package com.belrafen.choicemobile.core.model.tracking

enum class UIInteractions(val value: String) {
    PURPOSE("purpose"),
    VENDOR("vendor"),
    STACK("stack"),
    SPECIAL_FEATURE("special_feature"),
    SPECIAL_PURPOSE("special_purpose"),
    LEGITIMATE_PURPOSE("legitimate_purpose"),
    LEGITIMATE_VENDOR("legitimate_vendor"),
    NON_IAB_VENDOR("non_iab_vendor"),
    GOOGLE_PARTNER("google_partner"),
    START_ON_PAGE("start_on_page"),
    GO_TO_PAGE("go_to_page"),
    ACCEPT_ALL("accept_all"),
    REJECT_ALL("reject_all"),
    SAVE_AND_EXIT("save_and_exit"),
    PARTIAL_CONSENT("partial_consent")
}

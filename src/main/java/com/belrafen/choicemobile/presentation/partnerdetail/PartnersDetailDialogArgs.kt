package com.belrafen.choicemobile.presentation.partnerdetail

import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemType
import java.io.Serializable

/**
 * What the partner detail shows, built by the screen that opens it. The GVL content fields are
 * ready-made texts; a null or empty one hides its section.
 */
data class PartnersDetailDialogArgs(
    val name: String,
    val description: String?,
    val legitimateInterests: String?,
    val purposes: String,
    val specialPurposes: String,
    val features: String,
    val specialFeatures: String,
    val policyUrl: String,
    val cookieMaxAge: String,
    val usesNonCookieAccess: String,
    val idGvl: Int,
    val vendorType: SwitchItemType,
    val deviceStorageDisclosureUrl: String,
    val errorText: String
) : Serializable

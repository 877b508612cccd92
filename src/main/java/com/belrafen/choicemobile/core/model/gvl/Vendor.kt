/*
 * Holds one vendor's entry. The id and name go to the GVLMapItem base constructor, and every other
 * field has a default, so a Vendor can be built from any subset of arguments.
 */
package com.belrafen.choicemobile.core.model.gvl

/**
 * Each purpose and feature set holds Int ids and is mutable, so entries can still be added after
 * construction.
 */
class Vendor(
    id: Int = 0,
    name: String = "",
    val description: String? = null,
    val purposes: MutableSet<Int> = mutableSetOf(),
    val legIntPurposes: MutableSet<Int> = mutableSetOf(),
    val flexiblePurposes: MutableSet<Int> = mutableSetOf(),
    val specialPurposes: MutableSet<Int> = mutableSetOf(),
    val features: MutableSet<Int> = mutableSetOf(),
    val specialFeatures: MutableSet<Int> = mutableSetOf(),
    var policyUrl: String = "",
    var deletedDate: String? = null,
    var overflow: Float = 128f,
    val cookieMaxAgeSeconds: Int = 0,
    val usesNonCookieAccess: Boolean = false,
    val deviceStorageDisclosureUrl: String = ""
) : GVLMapItem(id, name)

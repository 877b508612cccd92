package com.belrafen.choicemobile.presentation.partners

import com.belrafen.choicemobile.core.model.gvl.GVL
import com.belrafen.choicemobile.core.model.gvl.GVLMapItem
import com.belrafen.choicemobile.core.model.gvl.Vendor
import com.belrafen.choicemobile.core.model.portalconfig.NonIABVendor
import com.belrafen.choicemobile.data.model.PartnerDetailLabel

/**
 * The GVL maps a vendor's declared ids are looked up in.
 */
enum class GvlContent {
    PURPOSE,
    SPECIAL_PURPOSE,
    FEATURE,
    SPECIAL_FEATURE
}

private const val SECONDS_PER_DAY = 86400

/**
 * The names of the GVL items with the given ids, one per line; unknown ids are skipped.
 */
internal fun gvlContentString(gvl: GVL?, ids: Set<Int>, type: GvlContent): String {
    val items: Map<String, GVLMapItem> = when (type) {
        GvlContent.PURPOSE -> gvl?.purposes
        GvlContent.SPECIAL_PURPOSE -> gvl?.specialPurposes
        GvlContent.FEATURE -> gvl?.features
        GvlContent.SPECIAL_FEATURE -> gvl?.specialFeatures
    } ?: emptyMap()
    return ids.sorted().mapNotNull { items[it.toString()]?.name }.joinToString("\n")
}

/**
 * e.g. "Cookie max age: 30 days", or in seconds below one day.
 */
internal fun cookieMaxAgeString(labels: PartnerDetailLabel, seconds: Int): String =
    if (seconds >= SECONDS_PER_DAY) "${labels.cookieMaxAgeLabel}: ${seconds / SECONDS_PER_DAY} ${labels.daysLabel}"
    else "${labels.cookieMaxAgeLabel}: $seconds ${labels.secondsLabel}"

internal fun usesNonCookieAccessString(labels: PartnerDetailLabel, usesNonCookieAccess: Boolean): String =
    "${labels.cookieAccessLabel}: ${if (usesNonCookieAccess) labels.yesLabel else labels.noLabel}"

/** A non-IAB vendor of the portal config shown as a vendor row. */
internal fun NonIABVendor.toVendor(): Vendor = Vendor(
    id = vendorId,
    name = name,
    description = description,
    purposes = nonIabPurposeConsentIds.toMutableSet(),
    legIntPurposes = nonIabPurposeLegitimateInterestIds.toMutableSet(),
    policyUrl = policyUrl
)

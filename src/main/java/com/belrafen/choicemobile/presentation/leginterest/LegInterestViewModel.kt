/*
 * Backs the legitimate interest screen by building rows from the publisher vendor, the GVL vendors
 * and the portal's non-IAB vendors. Each row's state is read from one of three TCModel vectors.
 * Rows are rebuilt on every call, so those vectors are the only lasting state. updateVendorConsent
 * and the accept-all and reject-all methods write straight into the vectors and then report to UI
 * tracking. The menu type and the query only narrow what getLegInterestPartners returns.
 */
package com.belrafen.choicemobile.presentation.leginterest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.Vector
import com.belrafen.choicemobile.core.model.gvl.Vendor
import com.belrafen.choicemobile.core.model.portalconfig.NonIabVendorsInfo
import com.belrafen.choicemobile.core.model.tracking.DataType
import com.belrafen.choicemobile.core.model.tracking.Regulation
import com.belrafen.choicemobile.core.model.tracking.UI
import com.belrafen.choicemobile.core.model.tracking.UIInteractions
import com.belrafen.choicemobile.data.model.LegInterestScreen
import com.belrafen.choicemobile.data.repository.TranslationsTextRepository
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemType
import com.belrafen.choicemobile.presentation.partners.GvlContent
import com.belrafen.choicemobile.presentation.partners.PartnersOptionsMenu
import com.belrafen.choicemobile.presentation.partners.cookieMaxAgeString
import com.belrafen.choicemobile.presentation.partners.gvlContentString
import com.belrafen.choicemobile.presentation.partners.toVendor
import com.belrafen.choicemobile.presentation.partners.usesNonCookieAccessString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the vendors that declare a legitimate interest (the publisher, IAB and non-IAB vendors) and
 * writes each objection into the TCModel. A switch that is on means the legitimate interest stands.
 */
internal class LegInterestViewModel(
    private val tcModel: TCModel,
    private val nonIabVendors: NonIabVendorsInfo,
    private val translationsTextRepository: TranslationsTextRepository,
    private val publisherVendor: Vendor?,
    private val vendorPurposeLegitimateInterestIds: List<Int>,
    private val vendorSpecialPurposesIds: List<Int>,
    private val vendorFeaturesIds: List<Int>,
    private val vendorSpecialFeaturesIds: List<Int>
) : ViewModel() {
    /**
     * Page number passed to navigation tracking for this screen.
     */
    private val PAGE_LEG_INTEREST = 4

    val legInterestScreenTexts: LegInterestScreen = translationsTextRepository.getLegInterestScreenTexts()
    var searchCurrentFocus = false
    /**
     * Screen state held here so it outlives the view; getLegInterestPartners reads it to pick
     * which kind of vendor to list.
     */
    var showingVendorsType = PartnersOptionsMenu.ALL_VENDORS

    /**
     * True when the portal config lists any non-IAB vendor, whether or not any of them declares a
     * legitimate interest.
     */
    val isNonIabVendorListAvailable: Boolean
        get() = nonIabVendors.nonIabVendorList.isNotEmpty()

    /** The states of every listed vendor, whatever the menu shows. */
    val currentLegIntConsentsStates: Set<Boolean>
        get() = allPartners().mapNotNull { it.selectedState }.toSet()

    /**
     * Runs on the IO dispatcher inside viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    fun trackNavigation() {
        viewModelScope.launch(Dispatchers.IO) {
            UI.trackNavigation(Regulation.GDPR, PAGE_LEG_INTEREST)
        }
    }

    /** The partners of the kind the menu shows whose name contains [query]. */
    fun getLegInterestPartners(query: String = ""): List<SwitchItemData> =
        allPartners().filter { item ->
            when (showingVendorsType) {
                // Example: with NON_IAB_VENDORS and the query "ad", only non-IAB rows whose name
                // contains "ad" in any case remain. An empty query keeps every row of the chosen
                // kind.
                PartnersOptionsMenu.ALL_VENDORS -> true
                PartnersOptionsMenu.IAB_VENDORS -> item.itemType == SwitchItemType.IAB_VENDOR
                PartnersOptionsMenu.NON_IAB_VENDORS -> item.itemType == SwitchItemType.NON_IAB_VENDOR
            } && item.value.name.contains(query, ignoreCase = true)
        }

    /**
     * Expects item.selectedState to be set already, as the switch adapter does before notifying. A
     * null state counts as off and unsets the id.
     */
    fun updateVendorConsent(item: SwitchItemData) {
        setLegInt(item, item.selectedState == true)
        UI.handleConsent(item.value.id, DataType.LEGITIMATE_VENDORS)
    }

    /**
     * Changes every partner, whatever the menu or search shows. Rows fetched earlier keep their
     * old states, so the list must be fetched again to show the change.
     */
    fun rejectAllLegIntVendorsConsent() {
        allPartners().forEach { setLegInt(it, false) }
        UI.handleAllLegitimate(UIInteractions.REJECT_ALL)
    }

    /**
     * Works like rejectAllLegIntVendorsConsent but sets every id instead of unsetting it.
     */
    fun acceptAllLegIntVendorsConsent() {
        allPartners().forEach { setLegInt(it, true) }
        UI.handleAllLegitimate(UIInteractions.ACCEPT_ALL)
    }

    fun getGvlContentString(ids: MutableSet<Int>, type: GvlContent = GvlContent.PURPOSE): String =
        gvlContentString(tcModel.gvl, ids, type)

    fun getCookieMaxAgeString(seconds: Int): String =
        cookieMaxAgeString(translationsTextRepository.getPartnersDetailLabels(), seconds)

    fun getUsesNonCookieAccessString(usesNonCookieAccess: Boolean): String =
        usesNonCookieAccessString(translationsTextRepository.getPartnersDetailLabels(), usesNonCookieAccess)

    private fun setLegInt(item: SwitchItemData, state: Boolean) {
        val vector = vectorOf(item)
        if (state) vector.set(item.value.id) else vector.unset(item.value.id)
    }

    /**
     * The order of checks matters. A non-IAB row always goes to the non-IAB vector, even if its id
     * equals the publisher's. The publisher row is typed IAB_VENDOR, so only its id tells it
     * apart. As a result, any IAB row with the publisher's id also writes to
     * publisherVendorLIConsent.
     */
    private fun vectorOf(item: SwitchItemData): Vector = when {
        item.itemType == SwitchItemType.NON_IAB_VENDOR -> tcModel.nonIabVendorLegitimateInterests
        item.value.id == publisherVendor?.id -> tcModel.publisherVendorLIConsent
        else -> tcModel.vendorLegitimateInterests
    }

    // The publisher first, then IAB vendors by id, then non-IAB vendors; only those that declare a
    // legitimate interest (for IAB vendors: in a purpose the publisher allows, when it lists any).
    private fun allPartners(): List<SwitchItemData> {
        val vendors = mutableListOf<SwitchItemData>()
        // The publisher is listed only when it declares at least one legitimate interest purpose.
        // It is not filtered by the allowed purpose ids.
        publisherVendor?.takeIf { it.legIntPurposes.isNotEmpty() }?.let {
            vendors.add(item(it, SwitchItemType.IAB_VENDOR, tcModel.publisherVendorLIConsent))
        }
        // Example: with allowed ids [2, 7], a vendor whose legIntPurposes are {3, 7} is kept and
        // one with {3} is dropped. With no allowed ids, both are kept. Deleted vendors are
        // skipped, and a missing GVL gives no IAB rows.
        tcModel.gvl?.vendors?.values?.filter { vendor ->
            vendor.deletedDate == null && vendor.legIntPurposes.isNotEmpty() &&
                (vendorPurposeLegitimateInterestIds.isEmpty() ||
                    vendor.legIntPurposes.any { it in vendorPurposeLegitimateInterestIds })
        }?.sortedBy { it.id }?.forEach {
            vendors.add(item(it, SwitchItemType.IAB_VENDOR, tcModel.vendorLegitimateInterests))
        }
        // Non-IAB vendors keep the portal config's order. They are converted to Vendor so that
        // every row holds the same type.
        nonIabVendors.nonIabVendorList.filter { it.nonIabPurposeLegitimateInterestIds.isNotEmpty() }
            .forEach {
                vendors.add(item(it.toVendor(), SwitchItemType.NON_IAB_VENDOR, tcModel.nonIabVendorLegitimateInterests))
            }
        return vendors
    }

    /**
     * An id the vector has no entry for reads as off.
     */
    private fun item(vendor: Vendor, type: SwitchItemType, vector: Vector) =
        SwitchItemData(value = vendor, selectedState = vector.get(vendor.id) ?: false, itemType = type)
}

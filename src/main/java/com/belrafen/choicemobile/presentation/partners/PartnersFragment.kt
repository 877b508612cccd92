/*
 * Builds the vendor consent list from three sources: the TCModel's GVL vendors, the portal
 * config's non-IAB list, and Google vendors observed from their repository. Search text changes
 * and menu picks both call refreshList, which rebuilds the rows through getPartners and hands them
 * to the adapter. getPartners reads showingVendorsType and googleVendors, so both must be current
 * before a refresh. A switch change writes into one of three consent vectors, chosen by item type,
 * and is reported to UI.handleConsent. A row tap opens a detail dialog unless one is already
 * shown.
 */
package com.belrafen.choicemobile.presentation.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.core.model.Vector
import com.belrafen.choicemobile.core.model.gvl.Vendor
import com.belrafen.choicemobile.core.model.tracking.DataType
import com.belrafen.choicemobile.core.model.tracking.UI
import com.belrafen.choicemobile.databinding.DialogPartnersBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchAdapter
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemType
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDetailDialogArgs
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDetailFragment

/**
 * Partners screen: IAB, non-IAB and Google vendors with a consent switch each, a search and the
 * all / IAB / non-IAB menu. A switch writes the vendor's consent into the TCModel; it is saved by
 * the options screen's buttons. Google vendors count as non-IAB in the menu.
 */
class PartnersFragment : BaseFragment(), SwitchAdapter.OnSwitchAdapterListener {

    companion object {
        val TAG: String = PartnersFragment::class.java.name
    }

    private lateinit var binding: DialogPartnersBinding
    private lateinit var switchAdapter: SwitchAdapter
    /**
     * A getter, so every use reads ServiceLocator.tcModel again rather than keeping the model that
     * was there when the fragment was made.
     */
    private val tcModel get() = ServiceLocator.tcModel
    /**
     * Fetched on first use, in onViewCreated, and then kept for the fragment's lifetime.
     */
    private val texts by lazy { ServiceLocator.translationsTextRepository.getPartnerScreenTexts() }
    /**
     * Only menu clicks change this; getPartners uses it to decide which of the three sources to
     * include.
     */
    private var showingVendorsType = PartnersOptionsMenu.ALL_VENDORS
    /**
     * Stays empty when Google is disabled, because observeGoogleVendors then returns before
     * observing.
     */
    private var googleVendors: List<Vendor> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPartnersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarContainer.toolbarTitle.text = texts.title
        binding.toolbarContainer.toolbarIcon.setOnClickListener { dismiss() }
        // The first rows are built with an empty query, so every vendor of the current kind is
        // listed; later changes go through updateSwitchItems.
        switchAdapter = SwitchAdapter(
            getPartners(),
            this,
            texts.body,
            texts.accept,
            styles?.bodyTextColor,
            styles?.toggleActiveColor,
            styles?.toggleInactiveColor,
            boldFont,
            regularFont
        )
        with(binding.rvPartnersList) {
            layoutManager = LinearLayoutManager(context)
            adapter = switchAdapter
        }
        styles?.globalBackgroundColor?.let { binding.partnersContainer.setBackgroundColor(it) }
        setUpToolbar()
        // This runs after the adapter exists because the observer calls refreshList, which uses
        // switchAdapter.
        observeGoogleVendors()
    }

    private fun setUpToolbar() {
        // toolbarSearch and toolbar may be null, and every call on them is null-safe, so a missing
        // view just leaves out search or the menu.
        toolbarSearch?.visibility = View.VISIBLE
        toolbarSearch?.queryHint = texts.searchBarHint
        toolbarSearch?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submit does nothing extra, because filtering already happens on every text change.
            override fun onQueryTextSubmit(query: String): Boolean = true

            override fun onQueryTextChange(newText: String): Boolean {
                refreshList()
                return true
            }
        })
        // With no non-IAB vendors and Google off, only IAB rows exist, so "all" and "IAB" would
        // show the same list; the menu is therefore left out.
        if (ServiceLocator.portalConfig.nonIabVendorsInfo.nonIabVendorList.isNotEmpty() ||
            ServiceLocator.portalConfig.coreConfig.googleEnabled
        ) {
            toolbar?.inflateMenu(R.menu.menu_leg_interest)
            toolbar?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_all_vendors -> showingVendorsType = PartnersOptionsMenu.ALL_VENDORS
                    R.id.menu_iab_vendors -> showingVendorsType = PartnersOptionsMenu.IAB_VENDORS
                    R.id.menu_non_iab_vendors -> showingVendorsType = PartnersOptionsMenu.NON_IAB_VENDORS
                }
                refreshList()
                // The rows are already refreshed; returning false reports the click as not handled
                // by this listener.
                false
            }
        }
    }

    // Google vendors come from the list the start loaded; only those the start kept (whitelist)
    // have an entry in googleVendorConsents.
    private fun observeGoogleVendors() {
        if (!ServiceLocator.portalConfig.coreConfig.googleEnabled) return
        // The observer is bound to the view's lifecycle and replaces googleVendors as a whole. A
        // null list or null map gives no Google rows. For example, if the list holds 89, 139 and
        // 311 and the consent vector has keys for 89 and 139 only, two rows result.
        ServiceLocator.googleVendorsRepository.googleVendorList.observe(viewLifecycleOwner) { list ->
            googleVendors = list?.googleVendorsInfoList?.values
                ?.filter { it.provider_id in tcModel.googleVendorConsents.keys }
                ?.map { it.mapToVendor() } ?: emptyList()
            refreshList()
        }
    }

    private fun refreshList() {
        // With no search view the query is empty, which matches every name. The second argument
        // tells the adapter whether a search is active.
        val query = toolbarSearch?.query?.toString() ?: ""
        switchAdapter.updateSwitchItems(getPartners(query), query.isNotEmpty())
    }

    /** The vendors of the kind the menu shows whose name contains [query]. */
    private fun getPartners(query: String = ""): List<SwitchItemData> {
        // The order is IAB vendors by ascending id, then non-IAB vendors in config order, then
        // Google vendors in list order. ALL includes all three groups, IAB_VENDORS only the first,
        // and NON_IAB_VENDORS the last two.
        val items = mutableListOf<SwitchItemData>()
        if (showingVendorsType != PartnersOptionsMenu.NON_IAB_VENDORS) {
            // Vendors with a deletedDate are left out, and a null GVL gives no IAB rows.
            tcModel.gvl?.vendors?.values?.filter { it.deletedDate == null }?.sortedBy { it.id }?.forEach {
                items.add(item(it, SwitchItemType.IAB_VENDOR))
            }
        }
        if (showingVendorsType != PartnersOptionsMenu.IAB_VENDORS) {
            ServiceLocator.portalConfig.nonIabVendorsInfo.nonIabVendorList.forEach {
                items.add(item(it.toVendor(), SwitchItemType.NON_IAB_VENDOR))
            }
            googleVendors.forEach { items.add(item(it, SwitchItemType.GOOGLE_VENDOR)) }
        }
        // Matching is a case-insensitive substring test on the name, so "MED" keeps a vendor named
        // "My Media".
        return items.filter { it.value.name.contains(query, ignoreCase = true) }
    }

    /**
     * A vendor with no entry in its vector is shown switched off.
     */
    private fun item(vendor: Vendor, type: SwitchItemType) =
        SwitchItemData(value = vendor, selectedState = vectorOf(type).get(vendor.id) ?: false, itemType = type)

    /**
     * IAB_VENDOR, and any type not listed, maps to vendorConsents.
     */
    private fun vectorOf(type: SwitchItemType): Vector = when (type) {
        SwitchItemType.NON_IAB_VENDOR -> tcModel.nonIabVendorConsents
        SwitchItemType.GOOGLE_VENDOR -> tcModel.googleVendorConsents
        else -> tcModel.vendorConsents
    }

    /**
     * Only the in-memory TCModel changes here. A selectedState of true sets the bit; false or null
     * unsets it. The id is then passed to UI.handleConsent with the DataType that matches the
     * vector just written.
     */
    override fun onChangeStateNotify(item: SwitchItemData) {
        val vector = vectorOf(item.itemType)
        if (item.selectedState == true) vector.set(item.value.id) else vector.unset(item.value.id)
        UI.handleConsent(
            item.value.id, when (item.itemType) {
                SwitchItemType.NON_IAB_VENDOR -> DataType.NON_IAB
                SwitchItemType.GOOGLE_VENDOR -> DataType.GOOGLE
                else -> DataType.VENDORS
            }
        )
    }

    override fun onItemClick(item: SwitchItemData) {
        // Rows whose value is not a Vendor, and a detached fragment with no activity, open
        // nothing.
        val vendor = item.value as? Vendor ?: return
        val manager = activity?.supportFragmentManager ?: return
        // A second tap while a detail dialog is open is ignored.
        if (manager.findFragmentByTag(PartnersDetailFragment.TAG) != null) return
        val labels = ServiceLocator.translationsTextRepository.getPartnersDetailLabels()
        val gvl = tcModel.gvl
        // Both legitimate-interest purposes and consent purposes are resolved as PURPOSE entries
        // of the same GVL. The last argument is a fixed English text, not taken from labels.
        val args = PartnersDetailDialogArgs(
            vendor.name,
            vendor.description,
            gvlContentString(gvl, vendor.legIntPurposes, GvlContent.PURPOSE),
            gvlContentString(gvl, vendor.purposes, GvlContent.PURPOSE),
            gvlContentString(gvl, vendor.specialPurposes, GvlContent.SPECIAL_PURPOSE),
            gvlContentString(gvl, vendor.features, GvlContent.FEATURE),
            gvlContentString(gvl, vendor.specialFeatures, GvlContent.SPECIAL_FEATURE),
            vendor.policyUrl,
            cookieMaxAgeString(labels, vendor.cookieMaxAgeSeconds),
            usesNonCookieAccessString(labels, vendor.usesNonCookieAccess),
            vendor.id,
            item.itemType,
            vendor.deviceStorageDisclosureUrl,
            "Error: cannot load vendor file"
        )
        // The dialog is added with PartnersDetailFragment.TAG, which is the tag the check above
        // looks for.
        manager.beginTransaction().add(PartnersDetailFragment.newInstance(args), PartnersDetailFragment.TAG).commit()
    }
}

/*
 * Shows vendors that rely on legitimate interest as a list of switches, with search filtering, an
 * optional vendor-type menu, two bulk buttons to object to or accept all of them, and a detail
 * dialog when a vendor row is tapped. The ViewModel holds all state: consent states, the selected
 * vendor type and the saved search focus. The fragment asks it for filtered partner lists and
 * pushes them into the SwitchAdapter. onCreate creates the ViewModel, onCreateView inflates the
 * binding, and onViewCreated wires the toolbar, list, buttons, styles and fonts in that order.
 * After each user action the buttons are re-enabled from the ViewModel's current consent states.
 */
package com.belrafen.choicemobile.presentation.leginterest

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.core.model.gvl.Vendor
import com.belrafen.choicemobile.databinding.DialogLegInterestBinding
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchAdapter
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDetailDialogArgs
import com.belrafen.choicemobile.presentation.partnerdetail.PartnersDetailFragment
import com.belrafen.choicemobile.presentation.partners.GvlContent
import com.belrafen.choicemobile.presentation.partners.PartnersOptionsMenu

/**
 * Fragment showing the legitimate interest screen
 * from where vendors can be objected to or accepted by legitimate interest
 */
class LegInterestFragment : BaseFragment(), SwitchAdapter.OnSwitchAdapterListener {

    /**
     * Assigned in onCreateView and read by every setup step after it.
     */
    private lateinit var binding: DialogLegInterestBinding
    /**
     * Assigned in setUpVendorsLegInterestRecyclerView; the search and menu listeners set up
     * earlier use it only once they fire.
     */
    private lateinit var switchAdapter: SwitchAdapter
    /**
     * Assigned in onCreate inside activity?.let; every later lifecycle method reads it without a
     * check.
     */
    private lateinit var viewModel: LegInterestViewModel

    companion object {
        val TAG = LegInterestFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { _ ->
            val factory = LegInterestViewModelFactory()
            // Using the fragment's own viewModelStore scopes the ViewModel to this fragment, so it
            // survives configuration changes along with searchCurrentFocus and showingVendorsType.
            viewModel = ViewModelProvider(viewModelStore, factory)[LegInterestViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLegInterestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackNavigation()
        // This title is the default; choosing an item in the vendor-type menu replaces it with a
        // type-specific string.
        binding.toolbarContainer.toolbarTitle.text = viewModel.legInterestScreenTexts.title
        binding.toolbarContainer.toolbarIcon.setOnClickListener {
            dismiss()
        }
        setUpToolbar()
        setUpVendorsLegInterestRecyclerView()
        setUpButtons()
        setUpStyles()
        setUpFonts()
        // Restores the search focus that onPause stored in the ViewModel, so a recreated view
        // keeps the keyboard on the search field.
        checkSearchViewFocus()
    }

    override fun onPause() {
        super.onPause()
        // A missing toolbarSearch counts as not focused.
        viewModel.searchCurrentFocus = toolbarSearch?.hasFocus() ?: false
    }

    private fun setUpToolbar() {
        setUpOptionsMenu()
        toolbarSearch?.visibility = View.VISIBLE
        toolbarSearch?.queryHint = viewModel.legInterestScreenTexts.searchBarHint
        toolbarSearch?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting does nothing extra because the list is already filtered on every
                // keystroke; returning true marks the event as handled.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Refilters on each keystroke; the second argument is false only for an empty
                // query, so clearing the field reloads with false.
                switchAdapter.updateSwitchItems(viewModel.getLegInterestPartners(newText),
                        newText.isNotEmpty())
                return true
            }
        })
    }

    private fun setUpOptionsMenu() {
        // Without a non-IAB vendor list no menu is inflated, so showingVendorsType keeps whatever
        // value the ViewModel already has.
        if (viewModel.isNonIabVendorListAvailable) {
            toolbar?.inflateMenu(R.menu.menu_leg_interest)
            toolbar?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_all_vendors -> {
                        binding.toolbarContainer.toolbarTitle.text =
                            getString(R.string.leg_interest_all_partners_toolbar_title)
                        viewModel.showingVendorsType = PartnersOptionsMenu.ALL_VENDORS
                    }
                    R.id.menu_iab_vendors -> {
                        binding.toolbarContainer.toolbarTitle.text =
                            getString(R.string.leg_interest_iab_partners_toolbar_title)
                        viewModel.showingVendorsType = PartnersOptionsMenu.IAB_VENDORS
                    }
                    R.id.menu_non_iab_vendors -> {
                        binding.toolbarContainer.toolbarTitle.text =
                            getString(R.string.leg_interest_non_iab_partners_toolbar_title)
                        viewModel.showingVendorsType = PartnersOptionsMenu.NON_IAB_VENDORS
                    }
                }
                // After showingVendorsType changes, the list is requested again with the current
                // search text, so the filter survives the switch of vendor type; with no
                // SearchView nothing is refreshed.
                toolbarSearch?.let {
                    it.query?.let { query ->
                        switchAdapter.updateSwitchItems(viewModel.getLegInterestPartners(query.toString()),
                            query.isNotEmpty())
                    }
                }
                // Reports the click as not consumed.
                false
            }
        }
    }

    private fun setUpVendorsLegInterestRecyclerView() {
        // Starts from the unfiltered partner list; style colors and fonts may be null when no
        // custom styles are set.
        switchAdapter = SwitchAdapter(
            viewModel.getLegInterestPartners(),
            this,
            viewModel.legInterestScreenTexts.body,
            viewModel.legInterestScreenTexts.objected,
            styles?.bodyTextColor,
            styles?.toggleActiveColor,
            styles?.toggleInactiveColor,
            boldFont,
            regularFont
        )
        with(binding.rvVendorsLegInterestList) {
            layoutManager = LinearLayoutManager(context)
            adapter = switchAdapter
        }
    }


    private fun setUpButtons() {
        binding.btnObjectToAll.text = viewModel.legInterestScreenTexts.objectAllButton
        // Sets the initial enabled state before any click, from the consent states the ViewModel
        // already holds.
        validateButtons(viewModel.currentLegIntConsentsStates)
        binding.btnObjectToAll.setOnClickListener {
            // The ViewModel must change the consents before legIntButtonOnClickListener reloads
            // the list and re-validates the buttons, otherwise both would show the old states.
            viewModel.rejectAllLegIntVendorsConsent()
            legIntButtonOnClickListener()
        }
        binding.btnRemoveObjections.text = viewModel.legInterestScreenTexts.accept
        binding.btnRemoveObjections.setOnClickListener {
            viewModel.acceptAllLegIntVendorsConsent()
            legIntButtonOnClickListener()
        }
    }

    private fun setUpStyles() {
        // Without a configured background color the layout keeps its own background.
        styles?.globalBackgroundColor?.let { backgroundColor ->
            binding.legInterestContainer.setBackgroundColor(backgroundColor)
        }
        with(binding.btnObjectToAll) {
            // The text color and the background tint are applied separately, so a style that
            // defines only one pair changes only that part.
            getButtonTextColorStateList()?.also { textColorStateList ->
                setTextColor(textColorStateList)
            }
            getButtonBgColorStateList()?.also { bgColorStateList ->
                backgroundTintList = bgColorStateList
            }
        }
        with(binding.btnRemoveObjections) {
            getButtonTextColorStateList()?.also { textColorStateList ->
                setTextColor(textColorStateList)
            }
            getButtonBgColorStateList()?.also { bgColorStateList ->
                backgroundTintList = bgColorStateList
            }
        }
    }

    /**
     * Returns null unless both colors are set, leaving the theme tint in place. Otherwise it maps
     * the enabled state to buttonBackgroundColor and the not-enabled state (the negated attribute)
     * to the disabled color, so for example a disabled button shows disabledBackgroundColor.
     */
    private fun getButtonBgColorStateList(): ColorStateList? {
        val styles = styles
        val buttonBackgroundColor = styles?.buttonBackgroundColor
        val disabledBackgroundColor = styles?.buttonDisabledBackgroundColor
        return if (buttonBackgroundColor != null && disabledBackgroundColor != null) {
            // ColorStateList uses the first state set that matches, so the enabled entry comes
            // before the disabled one.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), // enabled
                intArrayOf(-android.R.attr.state_enabled), // disabled
            )
            val bgColors = intArrayOf(
                buttonBackgroundColor,
                disabledBackgroundColor,
            )
            ColorStateList(states, bgColors)
        } else {
            null
        }
    }

    /**
     * Same enabled/disabled mapping as getButtonBgColorStateList, applied to the text colors; it
     * also returns null unless both are set.
     */
    private fun getButtonTextColorStateList(): ColorStateList? {
        val styles = styles
        val buttonTextColor = styles?.buttonTextColor
        val disabledTextColor = styles?.buttonDisabledTextColor
        return if (buttonTextColor != null && disabledTextColor != null) {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled), // enabled
                intArrayOf(-android.R.attr.state_enabled), // disabled
            )
            val textColors = intArrayOf(
                buttonTextColor,
                disabledTextColor,
            )
            ColorStateList(states, textColors)
        } else {
            null
        }
    }

    private fun setUpFonts() {
        // Only the two buttons get the regular font here; the list rows get their fonts through
        // the adapter constructor.
        regularFont?.let { font ->
            with (binding) {
                btnObjectToAll.typeface = font
                btnRemoveObjections.typeface = font
            }
        }
    }

    private fun checkSearchViewFocus() {
        if (viewModel.searchCurrentFocus) {
            toolbarSearch?.requestFocus()
        }
    }

    /**
     * After a bulk change the full, unfiltered list is shown, the search text is cleared without
     * submitting it, and the buttons are re-checked.
     */
    private fun legIntButtonOnClickListener() {
        switchAdapter.updateSwitchItems(viewModel.getLegInterestPartners())
        toolbarSearch?.setQuery("", false)
        validateButtons(viewModel.currentLegIntConsentsStates)
    }

    /**
     * Example: states {true, false} enable both buttons, {true} enables only 'Object to all', and
     * an empty set disables both.
     */
    private fun validateButtons(legIntConsentsStates: Set<Boolean>) {
        // Enable 'Object to all' button if some vendor legIntConsent is true
        binding.btnObjectToAll.isEnabled = legIntConsentsStates.any { it }
        // Enable 'Remove objections' button if some vendor legIntConsent is false
        binding.btnRemoveObjections.isEnabled = legIntConsentsStates.any { !it }
    }

    /**
     * A single switch toggle is saved in the ViewModel first, so validateButtons sees the new
     * state set.
     */
    override fun onChangeStateNotify(item: SwitchItemData) {
        viewModel.updateVendorConsent(item)
        validateButtons(viewModel.currentLegIntConsentsStates)
    }

    /**
     * Only Vendor rows open a detail dialog. The tag lookup stops a second dialog from being added
     * while one is already attached.
     */
    override fun onItemClick(item: SwitchItemData) {
        activity?.let { activity ->
            if (item.value is Vendor &&
                activity.supportFragmentManager.findFragmentByTag(PartnersDetailFragment.TAG) == null
            ) {
                createPartnersDetailFragment(item)?.let {
                    // The fragment is added by tag without a container view.
                    activity.supportFragmentManager.beginTransaction()
                        .add(it, PartnersDetailFragment.TAG)
                        .commit()
                }
            }
        }
    }

    /**
     * Builds the dialog arguments from the Vendor and formats its ids and values as display
     * strings through the ViewModel. It returns null when the item does not hold a Vendor.
     */
    private fun createPartnersDetailFragment(item: SwitchItemData): PartnersDetailFragment? {
        var result: PartnersDetailFragment? = null
        if (item.value is Vendor) {
            val name = item.value.name
            val description = item.value.description
            // Legitimate-interest purposes use getGvlContentString without a GvlContent type,
            // unlike the three calls below.
            val purposes =
                viewModel.getGvlContentString(item.value.legIntPurposes)
            val specialPurposes =
                viewModel.getGvlContentString(item.value.specialPurposes, GvlContent.SPECIAL_PURPOSE)
            val features =
                viewModel.getGvlContentString(item.value.features, GvlContent.FEATURE)
            val specialFeatures =
                viewModel.getGvlContentString(item.value.specialFeatures, GvlContent.SPECIAL_FEATURE)
            val policyUrl = item.value.policyUrl
            val cookieMaxAgeSeconds =
                viewModel.getCookieMaxAgeString(item.value.cookieMaxAgeSeconds)
            val usesNonCookieAccess =
                viewModel.getUsesNonCookieAccessString(item.value.usesNonCookieAccess)
            val idGvl = item.value.id
            val vendorType = item.itemType
            val deviceStorageDisclosureUrl = item.value.deviceStorageDisclosureUrl
            // The third argument is always null here, and the last is a fixed error text passed to
            // the dialog.
            val partnerDialogArgs = PartnersDetailDialogArgs(
                name,
                description,
                null,
                purposes,
                specialPurposes,
                features,
                specialFeatures,
                policyUrl,
                cookieMaxAgeSeconds,
                usesNonCookieAccess,
                idGvl,
                vendorType,
                deviceStorageDisclosureUrl,
                "Error: cannot load vendor file"
            )
            result = PartnersDetailFragment.newInstance(partnerDialogArgs)
        }
        return result
    }
}

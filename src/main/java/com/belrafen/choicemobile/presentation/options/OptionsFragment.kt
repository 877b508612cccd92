/*
 * Builds a consent options screen whose two view models come from the host activity's store, then
 * fills its texts, lists, colors and fonts from OptionsViewModel and from the inherited styles,
 * boldFont and regularFont values. The purpose and special-feature switch lists send each toggle
 * back through updateTCModel. Row clicks open detail screens through the activity's fragment
 * manager, and each is added only when no fragment with its tag is present. The stacks list is
 * rebuilt whenever refreshScreen emits. Agree-to-all and save-and-exit close both this screen and
 * PrivacyDialog once the LiveData returned by the view model emits.
 */
package com.belrafen.choicemobile.presentation.options

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrafen.choicemobile.core.model.gvl.LegalContent
import com.belrafen.choicemobile.core.util.capitalized
import com.belrafen.choicemobile.data.model.StackInfo
import com.belrafen.choicemobile.databinding.DialogOptionsBinding
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.components.LegalDetailDialog
import com.belrafen.choicemobile.presentation.components.PublisherCustomLinksAdapter
import com.belrafen.choicemobile.presentation.components.StacksAdapter
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchAdapter
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.leginterest.LegInterestFragment
import com.belrafen.choicemobile.presentation.partners.PartnersFragment
import com.belrafen.choicemobile.presentation.privacy.PrivacyDialog
import com.belrafen.choicemobile.presentation.privacy.PrivacyViewModel
import com.belrafen.choicemobile.presentation.privacy.PrivacyViewModelFactory
import com.belrafen.choicemobile.presentation.stacks.StacksFragment

/**
 * Acts as the listener for its own switch adapters and for the stacks adapter, so toggles and
 * clicks from every list land in the overrides at the end of the class.
 */
class OptionsFragment : BaseFragment(), SwitchAdapter.OnSwitchAdapterListener,
    StacksAdapter.OnStacksAdapterListener {

    companion object {
        /**
         * The fully qualified class name, which makes a fragment tag that is unique to this class.
         */
        val TAG: String = OptionsFragment::class.java.name
    }

    private lateinit var binding: DialogOptionsBinding
    private lateinit var viewModel: OptionsViewModel
    private lateinit var privacyViewModel: PrivacyViewModel
    /**
     * Kept as a field, not only set on the RecyclerView, because the refreshScreen observer in
     * onCreate pushes new stack items into it.
     */
    private lateinit var stacksAdapter: StacksAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoping to the activity's ViewModelStore means every fragment of the same activity
            // that asks for these classes gets the same instances.
            viewModel = ViewModelProvider(it.viewModelStore, OptionsViewModelFactory()).get(
                OptionsViewModel::class.java
            )

            privacyViewModel = ViewModelProvider(it.viewModelStore, PrivacyViewModelFactory()).get(PrivacyViewModel::class.java)

            // The observer is tied to this fragment's lifecycle, so LiveData delivers values only
            // once the fragment is started. That happens after onViewCreated has assigned
            // stacksAdapter, which the callback needs.
            viewModel.refreshScreen.observe(this) {
                stacksAdapter.updateStacksItems(items = viewModel.getStackInfoList())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so recreating the view calls it again.
        viewModel.trackNavigation()
        binding.tvOptionsDescription.text = viewModel.getOptionsScreenTexts().bodyText
        binding.tvPartnersLabel.text = viewModel.getOptionsScreenTexts().consentLabel.capitalized()
        binding.tvLegInterestsLabel.text = viewModel.getOptionsScreenTexts().legitimateInterestLink.capitalized()
        binding.tvPurposesLabel.text = viewModel.getOptionsScreenTexts().purposesLabel
        binding.tvSpecialPurposesAndFeaturesLabel.text =
            viewModel.getOptionsScreenTexts().specialPurposesAndFeaturesLabel
        binding.tvPartnersOptions.text = viewModel.getOptionsScreenTexts().otherPreferencesText
        binding.toolbarContainer.toolbarTitle.text = viewModel.getOptionsScreenTexts().titleText
        binding.toolbarContainer.toolbarIcon.setOnClickListener { dismiss() }

        // The stacks, purpose and special-feature adapters must exist before setSectionsVisibility
        // and the style and font steps run, because those steps read the same view model lists and
        // style values.
        setUpStacksRecyclerView()
        setUpPurposesRecyclerView()
        setUpSpecialPurposesAndFeaturesRecyclerView()
        setUpPrivacyPolicyRecyclerView()
        setUpButtons()
        setSectionsVisibility()
        setUpStyles()
        setUpFonts()
    }

    private fun setUpButtons() {
        binding.btnAgreeToAll.text = viewModel.getOptionsScreenTexts().agreeToAllButtonText
        binding.btnAgreeToAll.setOnClickListener {
            // The button does not close the screen directly. It waits for the LiveData returned by
            // the view model to emit, and each press registers one more observer on the LiveData
            // returned for that press.
            viewModel.agreeToAllButtonClick().observe(this) {
                closeCmp()
            }
        }

        binding.btnSaveAndExit.text = viewModel.getOptionsScreenTexts().saveAndExitButtonText
        binding.btnSaveAndExit.setOnClickListener {
            viewModel.saveAndExitButtonClick().observe(this) {
                closeCmp()
            }
        }

        binding.sectionPartners.setOnClickListener {
            activity?.apply {
                // As for the legal detail and stacks dialogs below, a screen already shown is not
                // added again.
                if (supportFragmentManager.findFragmentByTag(PartnersFragment.TAG) == null) {
                    supportFragmentManager.beginTransaction()
                        .add(PartnersFragment(), PartnersFragment.TAG)
                        .commit()
                }
            }
        }

        // Uses the same tag guard as the partners section, so repeated taps open at most one
        // legitimate interest screen.
        binding.sectionLegitimateInt.setOnClickListener {
            activity?.apply {
                if (supportFragmentManager.findFragmentByTag(LegInterestFragment.TAG) == null) {
                    supportFragmentManager.beginTransaction()
                        .add(LegInterestFragment(), LegInterestFragment.TAG)
                        .commit()
                }
            }
        }
    }

    private fun setUpStyles() {
        val styleData = styles

        // Every style value is optional, so each attribute that is null leaves the layout's
        // default in place.
        styleData?.globalBackgroundColor?.let { binding.optionsContainer.setBackgroundColor(it) }

        styleData?.bodyTextColor?.let {
            binding.tvPurposesLabel.setTextColor(it)
            binding.tvSpecialPurposesAndFeaturesLabel.setTextColor(it)
            binding.tvPartnersOptions.setTextColor(it)
            binding.tvPartnersLabel.setTextColor(it)
            binding.tvLegInterestsLabel.setTextColor(it)
            binding.tvOptionsDescription.setTextColor(it)
        }

        styleData?.dividerColor?.let {
            // The divider color becomes a 4 px outline with 2 px rounded corners, drawn as the
            // background of the description text.
            val border = GradientDrawable().apply {
                cornerRadius = 2.0f
                setStroke(4, it)
            }
            binding.tvOptionsDescription.background = border
        }

        styleData?.buttonTextColor?.let {
            binding.btnAgreeToAll.setTextColor(it)
            binding.btnSaveAndExit.setTextColor(it)
        }

        styleData?.buttonBackgroundColor?.let {
            // Setting a tint list keeps the button's own background shape and only recolors it.
            binding.btnAgreeToAll.backgroundTintList = ColorStateList.valueOf(it)
            binding.btnSaveAndExit.backgroundTintList = ColorStateList.valueOf(it)
        }
    }

    private fun setUpFonts() {
        // Bold is used for the section headings, while regular is used for the description, the
        // link labels and both buttons.
        boldFont?.let {
            binding.tvPurposesLabel.typeface = it
            binding.tvSpecialPurposesAndFeaturesLabel.typeface = it
            binding.tvPartnersOptions.typeface = it
        }
        regularFont?.let {
            binding.tvOptionsDescription.typeface = it
            binding.tvPartnersLabel.typeface = it
            binding.tvLegInterestsLabel.typeface = it
            binding.btnAgreeToAll.typeface = it
            binding.btnSaveAndExit.typeface = it
        }
    }

    private fun closeCmp() {
        // Looks up the dialog by its tag in the activity's fragment manager. If it is not present,
        // the nullable cast yields null and only this screen is dismissed.
        val dialog = activity?.supportFragmentManager?.findFragmentByTag(
            PrivacyDialog.TAG
        ) as DialogFragment?
        dialog?.dismiss()
        dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item is turned into a back press, but the result of the superclass is
        // still returned rather than true.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setUpStacksRecyclerView() {
        stacksAdapter = StacksAdapter(
            items = viewModel.getStackInfoList(),
            listener = this
        )

        binding.rvStacksList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = stacksAdapter
        }
    }

    /**
     * Both switch lists get the same colors and typeface. When styles is null, null colors are
     * passed and the adapter's defaults apply.
     */
    private fun setUpPurposesRecyclerView() {
        binding.rvPurposesList.layoutManager = LinearLayoutManager(binding.rvPurposesList.context)

        binding.rvPurposesList.adapter = SwitchAdapter(
            items = viewModel.getPurposesAndSpecialFeaturesList(),
            listener = this,
            toggleLabelTextColor = styles?.bodyTextColor,
            toggleLabelActiveColor = styles?.toggleActiveColor,
            toggleLabelInactiveColor = styles?.toggleInactiveColor,
            typeface = regularFont
        )
    }

    private fun setUpSpecialPurposesAndFeaturesRecyclerView() {
        binding.rvSpecialFeaturesList.layoutManager = LinearLayoutManager(binding.rvSpecialFeaturesList.context)

        binding.rvSpecialFeaturesList.adapter = SwitchAdapter(
            items = viewModel.getSpecialPurposesAndFeatures(),
            listener = this,
            toggleLabelTextColor = styles?.bodyTextColor,
            toggleLabelActiveColor = styles?.toggleActiveColor,
            toggleLabelInactiveColor = styles?.toggleInactiveColor,
            typeface = regularFont
        )
    }

    private fun setSectionsVisibility() {
        // getSectionVisibility receives the same list that feeds the adapter, so a heading's
        // visibility follows the content of its own list.
        binding.tvPurposesLabel.visibility =
            viewModel.getSectionVisibility(viewModel.getPurposesAndSpecialFeaturesList())
        binding.tvSpecialPurposesAndFeaturesLabel.visibility =
            viewModel.getSectionVisibility(viewModel.getSpecialPurposesAndFeatures())
    }

    private fun setUpPrivacyPolicyRecyclerView() {
        binding.rvPrivacyPolicy.apply {
            layoutManager = LinearLayoutManager(binding.rvPrivacyPolicy.context)
            adapter = PublisherCustomLinksAdapter(
                viewModel.initScreenCustomLinks,
                binding.rvPrivacyPolicy.context,
                styles?.bodyTextColor,
                regularFont
            )
        }

        // With zero custom links the divider is GONE, and with one or more links it is VISIBLE.
        binding.privacyPolicyDivider.visibility =
            if (viewModel.initScreenCustomLinks.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onChangeStateNotify(item: SwitchItemData) {
        // Every switch flip in either list is forwarded at once, so changes reach the model before
        // either save button is pressed.
        viewModel.updateTCModel(item)
    }

    override fun onItemClick(item: SwitchItemData) {
        activity?.let {
            // Only items whose value is LegalContent open a detail dialog. The is check also
            // smart-casts item.value, which lets the name, description and id be read directly.
            if (item.value is LegalContent &&
                it.supportFragmentManager.findFragmentByTag(LegalDetailDialog.TAG) == null
            ) {
                it.supportFragmentManager.beginTransaction().add(
                    LegalDetailDialog.newInstance(
                        title = item.value.name,
                        description = item.value.description,
                        legalDescription = item.value.descriptionLegal,
                        legalDescriptionTextLabel = viewModel.getOptionsScreenTexts().legalDescriptionTextLabel,
                        closeLabel = viewModel.getOptionsScreenTexts().closeLabel,
                        itemId = item.value.id,
                        itemType = item.itemType
                    ),
                    LegalDetailDialog.TAG
                ).commit()
            }
        }
    }

    override fun onMoreInfoClick(item: StackInfo) {
        activity?.let {
            if (it.supportFragmentManager.findFragmentByTag(StacksFragment.TAG) == null) {
                // The dialog receives only the stack id, so it looks up the stack's details
                // itself.
                val fragment = StacksFragment.newInstance(stackId = item.id)
                it.supportFragmentManager.beginTransaction().add(fragment, StacksFragment.TAG).commit()
            }
        }
    }
}

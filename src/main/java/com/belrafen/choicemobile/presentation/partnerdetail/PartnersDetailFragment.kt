/*
 * Shows one partner's details from a PartnersDetailDialogArgs passed as a serialized argument,
 * with section labels from the translations repository. Each GVL section hides its label and text
 * together when the text is empty. The two links hide when their URL is empty. The disclosures
 * link adds a PartnersDisclosuresFragment on top through the activity's fragment manager.
 */
package com.belrafen.choicemobile.presentation.partnerdetail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrafen.choicemobile.databinding.DialogPartnersDetailBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.util.setVisibility

/**
 * One vendor's detail: description, declared purposes, special purposes, features and special
 * features, privacy policy link, cookie storage and a link to its storage disclosures.
 */
class PartnersDetailFragment : BaseFragment() {

    companion object {
        val TAG: String = PartnersDetailFragment::class.java.name
        private const val ARGS = "partners_detail_args"

        /**
         * The args are stored as Serializable so they survive recreation, and onViewCreated reads
         * them back under the same key.
         */
        fun newInstance(args: PartnersDetailDialogArgs) = PartnersDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS, args) }
        }
    }

    private lateinit var binding: DialogPartnersDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPartnersDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails when the fragment was not built with newInstance, since a missing value cannot be
        // cast to PartnersDetailDialogArgs.
        val args = requireArguments().getSerializable(ARGS) as PartnersDetailDialogArgs
        val labels = ServiceLocator.translationsTextRepository.getPartnersDetailLabels()
        // The detail screen has no search, so BaseFragment's toolbar search view is hidden when
        // present.
        toolbarSearch?.visibility = View.GONE
        binding.toolbarContainer.toolbarTitle.text = args.name
        binding.toolbarContainer.toolbarIcon.setOnClickListener { dismiss() }

        with(binding) {
            showText(tvDescription, args.description)
            // Example: empty purposes text hides both the purposes label and its text, while any
            // non-empty text shows both.
            showSection(tvPurposesLabel, labels.purposesLabel, tvPurposes, args.purposes)
            showSection(tvLegitimateInterestsLabel, labels.legitimateInterestLabel,
                tvLegitimateInterests, args.legitimateInterests)
            showSection(tvSpecialPurposesLabel, labels.specialPurposesLabel, tvSpecialPurposes, args.specialPurposes)
            showSection(tvFeaturesLabel, labels.featuresLabel, tvFeatures, args.features)
            showSection(tvSpecialFeaturesLabel, labels.specialFeaturesLabel, tvSpecialFeatures, args.specialFeatures)
            // These two lines are always shown, even when their text is empty.
            tvCookieMaxAge.text = args.cookieMaxAge
            tvUsesNonCookieAccess.text = args.usesNonCookieAccess

            tvPrivacyPolicyLink.text = labels.privacyPolicyLabel
            // An empty URL hides the link, so its click handler cannot be reached with an empty
            // URI.
            tvPrivacyPolicyLink.setVisibility(args.policyUrl.isNotEmpty())
            tvPrivacyPolicyLink.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.policyUrl)))
                } catch (e: ActivityNotFoundException) {
                    // No browser: nothing to open.
                }
            }

            tvDisclosures.text = labels.storageDisclosureLabel
            tvDisclosures.setVisibility(args.deviceStorageDisclosureUrl.isNotEmpty())
            tvDisclosures.setOnClickListener { openDisclosures(args) }
        }
        setUpStyles()
    }

    private fun openDisclosures(args: PartnersDetailDialogArgs) {
        // Without an attached activity, the tap does nothing.
        val manager = activity?.supportFragmentManager ?: return
        // The tag lookup stops repeated taps from stacking several disclosure screens. Using add
        // rather than replace leaves this detail underneath to return to.
        if (manager.findFragmentByTag(PartnersDisclosuresFragment.TAG) == null) {
            manager.beginTransaction().add(
                PartnersDisclosuresFragment.newInstance(args.name, args.deviceStorageDisclosureUrl, args.errorText),
                PartnersDisclosuresFragment.TAG
            ).commit()
        }
    }

    /**
     * Null and empty text both hide the view.
     */
    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.setVisibility(!text.isNullOrEmpty())
    }

    /**
     * The label's visibility follows its text, not the label itself.
     */
    private fun showSection(label: TextView, labelText: String, view: TextView, text: String?) {
        label.text = labelText
        label.setVisibility(!text.isNullOrEmpty())
        showText(view, text)
    }

    /**
     * The body color and regular font reach only the description and section views. The link color
     * goes to the two links.
     */
    private fun setUpStyles() {
        styles?.globalBackgroundColor?.let { binding.root.setBackgroundColor(it) }
        with(binding) {
            val texts = listOf(tvDescription, tvPurposesLabel, tvPurposes, tvLegitimateInterestsLabel,
                tvLegitimateInterests, tvSpecialPurposesLabel, tvSpecialPurposes, tvFeaturesLabel, tvFeatures,
                tvSpecialFeaturesLabel, tvSpecialFeatures, tvCookieMaxAge, tvUsesNonCookieAccess)
            styles?.bodyTextColor?.let { color -> texts.forEach { it.setTextColor(color) } }
            styles?.linkTextColor?.let { color ->
                tvPrivacyPolicyLink.setTextColor(color)
                tvDisclosures.setTextColor(color)
            }
            regularFont?.let { font -> texts.forEach { it.typeface = font } }
        }
    }
}

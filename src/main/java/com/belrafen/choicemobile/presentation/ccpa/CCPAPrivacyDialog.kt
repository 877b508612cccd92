/*
 * Shows the CCPA opt-out screen as a fragment. In onCreate a factory builds the view model once
 * per fragment. The view model supplies the title, the body, the stored opt-out state and the
 * three links with their visibility. The checkbox and button labels come straight from the
 * translations repository. Nothing is stored until the confirm button is pressed, which writes the
 * checkbox state through the view model and then dismisses.
 */
package com.belrafen.choicemobile.presentation.ccpa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.databinding.DialogCcpaPrivacyBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.model.ChoiceError
import com.belrafen.choicemobile.presentation.components.BaseFragment
import com.belrafen.choicemobile.presentation.util.setVisibility

/**
 * CCPA screen: one opt-out checkbox, up to three links from the portal config and a confirm
 * button that stores the US privacy string and closes the dialog.
 */
class CCPAPrivacyDialog : BaseFragment() {

    companion object {
        val TAG: String = CCPAPrivacyDialog::class.java.name
    }

    private lateinit var binding: DialogCcpaPrivacyBinding
    private lateinit var viewModel: CCPAPrivacyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by the fragment, so a reopened dialog reads the stored state again.
        viewModel = ViewModelProvider(this, CCPAPrivacyViewModelFactory()).get(CCPAPrivacyViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCcpaPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarContainer.toolbarTitle.text = viewModel.getTitle()
        binding.toolbarContainer.toolbarIcon.setOnClickListener { dismiss() }
        binding.tvCcpaContent.text = viewModel.getBody()
        // The checkbox starts from the stored state. This needs viewModel, which onCreate has
        // already set because it runs before onViewCreated.
        binding.chxCcpaConsent.isChecked = viewModel.hasBeenConsentGiven()
        // The view model has no getters for these two labels.
        ServiceLocator.translationsTextRepository.getCCPAScreenText().let {
            binding.chxCcpaConsent.text = it.optOutLabel
            binding.btnCcpaConsent.text = it.confirmButton
        }

        // The links container is shown or hidden as a whole, and each link below is also shown or
        // hidden by its own flag.
        binding.containerCcpaLinks.setVisibility(viewModel.getCCPAContainerLinksVisibility())
        setUpLink(binding.tvDeleteDataLink, viewModel.getDeleteDataLinkText(),
            viewModel.getDeleteDataLinkVisibility(), viewModel.getDeleteDataLink())
        setUpLink(binding.tvAccessDataLink, viewModel.getAccessDataLinkText(),
            viewModel.getAccessDataLinkVisibility(), viewModel.getAccessDataLink())
        setUpLink(binding.tvPrivacyPolicyLink, viewModel.getPrivacyPolicyLinkText(),
            viewModel.getPrivacyPolicyLinkVisibility(), viewModel.getPrivacyPolicyLink())

        // The checkbox is read only at click time. Ticking it and then closing with the toolbar
        // icon stores nothing.
        binding.btnCcpaConsent.setOnClickListener {
            viewModel.setIABUSPrivacyString(binding.chxCcpaConsent.isChecked)
            dismiss()
        }
        // Styles are applied after all texts and visibility are set, and each style value is used
        // only when present.
        setUpStyles()
    }

    /**
     * Sets a link's text and visibility and opens its URL in an app that handles ACTION_VIEW. When
     * no app can, startActivity throws ActivityNotFoundException, and the click only logs
     * INVALID_URL through ErrorLogger while the dialog stays open.
     */
    private fun setUpLink(view: TextView, text: String, visible: Boolean, url: String) {
        view.text = text
        view.setVisibility(visible)
        view.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ex: ActivityNotFoundException) {
                ErrorLogger.log(ChoiceError.INVALID_URL)
            }
        }
    }

    /**
     * Applies the optional colors and fonts from BaseFragment, and any null one leaves the
     * layout's own value. The button color is set as a tint list, so it tints the button's
     * existing background rather than replacing it.
     */
    private fun setUpStyles() {
        styles?.globalBackgroundColor?.let { binding.ccpaContainer.setBackgroundColor(it) }
        styles?.bodyTextColor?.let {
            binding.tvCcpaContent.setTextColor(it)
            binding.chxCcpaConsent.setTextColor(it)
        }
        styles?.linkTextColor?.let {
            binding.tvDeleteDataLink.setTextColor(it)
            binding.tvAccessDataLink.setTextColor(it)
            binding.tvPrivacyPolicyLink.setTextColor(it)
        }
        styles?.buttonTextColor?.let { binding.btnCcpaConsent.setTextColor(it) }
        styles?.buttonBackgroundColor?.let { binding.btnCcpaConsent.backgroundTintList = ColorStateList.valueOf(it) }
        regularFont?.let { binding.tvCcpaContent.typeface = it }
        boldFont?.let { binding.btnCcpaConsent.typeface = it }
    }
}

/*
 * Shows the consent prompt as a non-cancelable dialog with a title, a body text holding two
 * clickable link ranges, agree/disagree/more-options buttons and an optional publisher logo.
 * Texts, the disagree button's visibility and the logo come from a PrivacyViewModel taken from the
 * activity's store, while colours and fonts are read from ServiceLocator. onViewCreated runs its
 * setup steps in a fixed order so that those resources are loaded before anything styles the
 * views. Agree and disagree go through the view model and dismiss the dialog when the returned
 * LiveData emits. The links and the options button add further fragments through the activity's
 * fragment manager.
 */
package com.belrafen.choicemobile.presentation.privacy

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.belrafen.choicemobile.R
import com.belrafen.choicemobile.core.error.ErrorLogger
import com.belrafen.choicemobile.core.util.indexesOf
import com.belrafen.choicemobile.data.model.ChoiceStyleSheet
import com.belrafen.choicemobile.databinding.DialogPrivacyBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.model.ChoiceError
import com.belrafen.choicemobile.presentation.options.OptionsFragment
import com.belrafen.choicemobile.presentation.partners.PartnersFragment

class PrivacyDialog : DialogFragment() {
    /**
     * Filled by loadResources. Each of these stays null when ServiceLocator supplies nothing, and
     * the styling steps then keep the layout's defaults.
     */
    private var styles: ChoiceStyleSheet? = null
    /**
     * Assigned in onCreate only when the fragment has an activity. Every later setup step and
     * click handler reads it.
     */
    private lateinit var viewModel: PrivacyViewModel
    private var regularFont: Typeface? = null
    private var boldFont: Typeface? = null

    private lateinit var binding: DialogPrivacyBinding

    companion object {
        var TAG = "PrivacyDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity's ViewModelStore, so this instance is shared with other fragments
        // of the same activity and outlives a recreation of this dialog.
        this.activity?.let { activity ->
            viewModel = ViewModelProvider(
                activity.viewModelStore,
                PrivacyViewModelFactory()
            ).get(PrivacyViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps do not close the dialog. In this file it is dismissed only
        // from the agree and disagree observers.
        isCancelable = false

        binding = DialogPrivacyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the dialog window to full width while the height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must run first, because getLinkColor, setUpStyles and setUpFonts read the fields it
        // fills.
        loadResources()
        setUpPrivacyTexts()
        setUpButtons()
        setUpStyles()
        setUpFonts()
        loadPublisherLogo()
    }

    private fun loadResources() {
        ServiceLocator.choiceFonts?.let {
            boldFont = it.bold
            regularFont = it.regular
        }
        styles = ServiceLocator.choiceStyleSheet
    }

    private fun setUpPrivacyTexts() {
        binding.tvTitle.text = viewModel.getTitle()

        var body = SpannableString(viewModel.getBody())

        // Each call adds spans to the same SpannableString and returns it, so the two links
        // accumulate. The privacy-policy text is matched with lastMatch set.
        body = applyLinkFormat(body, viewModel.getConsentLinkText(), onPartnersLinkClick())
        body = applyLinkFormat(body, viewModel.getPrivacyPolicyLinkText(), onPrivacyPolicyLinkClick(), true)

        binding.tvMessage.text = body
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun applyLinkFormat(body: SpannableString, keyLink: String, onClickLink: ClickableSpan, lastMatch: Boolean = false): SpannableString {
        // Positions are searched in the plain body string, which has the same characters as the
        // spannable, so the offsets line up. The first and last entries of the result become the
        // span's start and end.
        val indexes = viewModel.getBody().indexesOf(keyLink, lastMatch = lastMatch)

        // If the link text is not found, the body comes back unchanged with no clickable range.
        if (indexes.isNotEmpty()) {
            body.setSpan(onClickLink, indexes.first(), indexes.last(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // When the fragment is detached, the colour span is skipped but the click span is
            // still set.
            context?.let {
                val color = getLinkColor(it)
                body.setSpan(ForegroundColorSpan(color), indexes.first(), indexes.last(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return body
    }

    private fun getLinkColor(context: Context): Int {
        // A stylesheet link colour takes precedence. Otherwise the bundled accent colour resource
        // is used.
        return styles?.linkTextColor
            ?: ContextCompat.getColor(context, R.color.colorBlueAccent)
    }

    private fun onPartnersLinkClick(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(v: View) {
                // One transaction adds OptionsFragment and then PartnersFragment, each by tag and
                // without a container view. This dialog is left in place.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(OptionsFragment(), OptionsFragment.TAG)
                    ?.add(PartnersFragment(), PartnersFragment.TAG)
                    ?.commit()
            }
        }
    }

    private fun onPrivacyPolicyLinkClick(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(v: View) {
                try {
                    // An empty link turns the tap into a no-op.
                    if (viewModel.getPrivacyPolicyLink().isNotEmpty()) {
                        val urlIntent = Intent(Intent.ACTION_VIEW)
                        urlIntent.data = Uri.parse(viewModel.getPrivacyPolicyLink())
                        startActivity(urlIntent)
                    }
                } catch (ex: ActivityNotFoundException) {
                    ErrorLogger.log(ChoiceError.INVALID_URL)
                }
            }
        }
    }

    private fun setUpButtons() {
        binding.btnAgree.text = viewModel.getAgreeButtonText()
        binding.btnAgree.setOnClickListener {
            // The view model records consent before it returns the LiveData. The dialog closes
            // once that LiveData emits, with this fragment as lifecycle owner.
            viewModel.agreeButtonClick().observe(this, { dismiss() })
        }

        binding.btnDisagree.text = viewModel.getDisagreeButtonText()
        // GONE also removes the button from the layout, not just from view.
        binding.btnDisagree.visibility = viewModel.getDisagreeButtonVisibility()
        binding.btnDisagree.setOnClickListener {
            viewModel.disagreeButtonClick().observe(this, { dismiss() })
        }

        binding.btnMoreOptions.text = viewModel.getOptionButtonText()
        binding.btnMoreOptions.setOnClickListener {
            // Unlike the partners link, this adds only OptionsFragment, and nothing here dismisses
            // the dialog.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(OptionsFragment(), OptionsFragment.TAG)
                ?.commit()
        }
    }

    private fun loadPublisherLogo() {
        // The logo view is only ever switched to VISIBLE here, once a non-null bitmap is emitted.
        // Until then it keeps the visibility the layout declares.
        viewModel.getPublisherLogo().observe(this) { publisherLogoBitmap ->
            if (publisherLogoBitmap != null) {
                binding.ivCmpLogo.setImageBitmap(publisherLogoBitmap)
                binding.ivCmpLogo.visibility = View.VISIBLE
            }
        }
    }

    private fun setUpStyles() {
        styles?.let { styles ->
            styles.globalBackgroundColor?.let {
                binding.privacyContainer.setBackgroundColor(it)
            }
            styles.titleTextColor?.let {
                binding.tvTitle.setTextColor(it)
            }
            // The body colour also goes to all three buttons. ForegroundColorSpans on the links
            // still override it inside their ranges.
            styles.bodyTextColor?.let {
                binding.tvMessage.setTextColor(it)
                binding.btnAgree.setTextColor(it)
                binding.btnDisagree.setTextColor(it)
                binding.btnMoreOptions.setTextColor(it)
            }
        }
    }

    private fun setUpFonts() {
        // Each font is applied only if it was loaded, so a missing font leaves the layout's
        // typeface.
        boldFont?.let {
            binding.tvTitle.typeface = it
            binding.btnAgree.typeface = it
            binding.btnDisagree.typeface = it
            binding.btnMoreOptions.typeface = it
        }

        regularFont?.let {
            binding.tvMessage.typeface = it
        }
    }
}

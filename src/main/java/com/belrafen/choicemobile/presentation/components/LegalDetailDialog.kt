/*
 * Shows a purpose's or feature's detail as a dialog. All its texts arrive through fragment
 * arguments set by newInstance, so they survive the fragment being recreated. onViewCreated reads
 * those strings back under the same keys. It then applies the style sheet and fonts held by
 * ServiceLocator, each only when present.
 */
package com.belrafen.choicemobile.presentation.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.belrafen.choicemobile.databinding.DialogLegalDetailBinding
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemType

/**
 * Shows the description and legal description of a purpose or feature, with a close button.
 */
class LegalDetailDialog : DialogFragment() {

    companion object {
        val TAG: String = LegalDetailDialog::class.java.name

        /**
         * The argument keys must match those read in onViewCreated. A key that is missing leaves
         * its view without text, since getString then returns null.
         */
        fun newInstance(
            title: String,
            description: String,
            legalDescription: String,
            legalDescriptionTextLabel: String,
            closeLabel: String,
            itemId: Int,
            itemType: SwitchItemType
        ) = LegalDetailDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("description", description)
                putString("legalDescription", legalDescription)
                putString("legalDescriptionTextLabel", legalDescriptionTextLabel)
                putString("closeLabel", closeLabel)
            }
        }
    }

    private lateinit var binding: DialogLegalDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLegalDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the dialog was created without arguments, so the dialog
        // must be built through newInstance.
        val args = requireArguments()
        binding.detailTitle.text = args.getString("title")
        binding.detailDescription.text = args.getString("description")
        binding.detailLegalDescriptionLabel.text = args.getString("legalDescriptionTextLabel")
        binding.detailLegalDescription.text = args.getString("legalDescription")
        binding.btnClose.text = args.getString("closeLabel")
        binding.btnClose.setOnClickListener { dismiss() }

        // Colors are read from ServiceLocator directly because this class is a plain
        // DialogFragment, not a BaseFragment. With no style sheet loaded, the layout's defaults
        // stay.
        ServiceLocator.choiceStyleSheet?.let { styles ->
            styles.globalBackgroundColor?.let { binding.root.setBackgroundColor(it) }
            styles.bodyTextColor?.let {
                binding.detailTitle.setTextColor(it)
                binding.detailDescription.setTextColor(it)
                binding.detailLegalDescriptionLabel.setTextColor(it)
                binding.detailLegalDescription.setTextColor(it)
            }
        }
        // The title takes the bold font and both description texts take the regular one. The legal
        // description label keeps the layout's font.
        ServiceLocator.choiceFonts?.bold?.let { binding.detailTitle.typeface = it }
        ServiceLocator.choiceFonts?.regular?.let {
            binding.detailDescription.typeface = it
            binding.detailLegalDescription.typeface = it
        }
    }
}

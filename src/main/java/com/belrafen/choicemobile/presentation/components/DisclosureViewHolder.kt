/*
 * Fills one disclosure row. bind writes the five values into their text views, then restyles the
 * row from ServiceLocator's style sheet and fonts. Styling runs on every bind rather than once at
 * creation, so a recycled row picks up the current values. A null sheet, colour or font leaves
 * those views as they were.
 */
package com.belrafen.choicemobile.presentation.components

import androidx.recyclerview.widget.RecyclerView

import com.belrafen.choicemobile.databinding.ListItemDisclosureBinding
import com.belrafen.choicemobile.di.ServiceLocator

/**
 * ViewHolder for [DisclosureInfo] items.
 *
 * @param binding The generated ViewBinding for `list_item_disclosure.xml`.
 */
class DisclosureViewHolder(
    private val binding: ListItemDisclosureBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(disclosure: DisclosureInfo) {
        binding.tvDisclosureName.text   = disclosure.name
        binding.tvDisclosureType.text   = disclosure.type
        binding.tvDisclosureMaxAge.text = disclosure.maxAge
        binding.tvDisclosureDomain.text = disclosure.domain
        binding.tvDisclosurePurposes.text = disclosure.purposes

        // The two calls touch different properties, colour and typeface, so their order does not
        // matter.
        setUpStyles()
        setUpFonts()
    }

    // ── Private ───────────────────────────────────────────────────────────────

    private fun setUpStyles() {
        // Body text colour covers both the values and their labels, so all text in a row shares
        // one colour.
        ServiceLocator.choiceStyleSheet?.let { styles ->
            styles.bodyTextColor?.let { color ->
                binding.tvDisclosureName.setTextColor(color)
                binding.tvDisclosureNameLabel.setTextColor(color)
                binding.tvDisclosureType.setTextColor(color)
                binding.tvDisclosureTypeLabel.setTextColor(color)
                binding.tvDisclosureMaxAge.setTextColor(color)
                binding.tvDisclosureMaxAgeLabel.setTextColor(color)
                binding.tvDisclosureDomain.setTextColor(color)
                binding.tvDisclosureDomainLabel.setTextColor(color)
                binding.tvDisclosurePurposes.setTextColor(color)
                binding.tvDisclosurePurposesLabel.setTextColor(color)
            }

            // The divider is coloured through its background, not a tint.
            styles.dividerColor?.let { color ->
                binding.disclosureDivider.setBackgroundColor(color)
            }
        }
    }

    private fun setUpFonts() {
        // Every value and label gets the regular font except the purposes label, which alone gets
        // bold.
        ServiceLocator.choiceFonts?.let { fonts ->
            fonts.regular?.let { font ->
                binding.tvDisclosureName.typeface          = font
                binding.tvDisclosureNameLabel.typeface     = font
                binding.tvDisclosureType.typeface          = font
                binding.tvDisclosureTypeLabel.typeface     = font
                binding.tvDisclosureMaxAge.typeface        = font
                binding.tvDisclosureMaxAgeLabel.typeface   = font
                binding.tvDisclosureDomain.typeface        = font
                binding.tvDisclosureDomainLabel.typeface   = font
                binding.tvDisclosurePurposes.typeface      = font
            }
            fonts.bold?.let { font ->
                binding.tvDisclosurePurposesLabel.typeface = font
            }
        }
    }
}

/*
 * Shows a fixed list of DisclosureInfo rows, one DisclosureViewHolder per row. The list is given
 * at construction and has no setter, so new data needs a new adapter. Text, colours and fonts are
 * all applied by the holder's bind.
 */
package com.belrafen.choicemobile.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belrafen.choicemobile.databinding.ListItemDisclosureBinding

/**
 * RecyclerView adapter that renders a list of [DisclosureInfo] items.
 *
 * The data is set via the [disclosures] constructor parameter.
 */
class DisclosureAdapter(
    private val disclosures: List<DisclosureInfo> = emptyList(),
) : RecyclerView.Adapter<DisclosureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder {
        val binding = ListItemDisclosureBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return DisclosureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, so the index stays in range.
        holder.bind(disclosures[position])
    }

    override fun getItemCount(): Int = disclosures.size
}

/*
 * Shows stacks as rows with their name and selected state. Each row's more-info icon passes that
 * row's item back to the listener, and updateStacksItems swaps in a new list and redraws every
 * row.
 */
package com.belrafen.choicemobile.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.data.model.StackInfo
import com.belrafen.choicemobile.databinding.ListItemStackBinding

class StacksAdapter(
    private var items: List<StackInfo>,
    private var listener: OnStacksAdapterListener
) :
    RecyclerView.Adapter<StacksAdapter.StackInfoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StackInfoViewHolder {
        return StackInfoViewHolder(
            ListItemStackBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            ),
            listener
        )
    }

    override fun onBindViewHolder(holder: StackInfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    class StackInfoViewHolder(
        private val binding: ListItemStackBinding,
        private val listener: OnStacksAdapterListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StackInfo) {
            binding.tvStackName.text = item.name
            binding.tvStackSelectedState.text = item.selectedState
            // The click listener is set again on each bind, so a recycled holder reports the item
            // it now shows rather than an earlier one.
            binding.ivStackMoreInfo.setOnClickListener { listener.onMoreInfoClick(item) }
        }
    }

    fun updateStacksItems(items: List<StackInfo>) {
        this.items = items
        // The whole list is replaced with no per-item diff, so every visible row is rebound,
        // including rows whose data did not change.
        notifyDataSetChanged()
    }

    interface OnStacksAdapterListener {
        fun onMoreInfoClick(item: StackInfo)
    }
}

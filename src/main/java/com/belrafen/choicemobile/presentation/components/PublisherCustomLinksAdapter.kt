/*
 * Shows a list of publisher links as tappable rows. The adapter hands each view holder the same
 * context, optional text color and optional font, and the holder fills in the label, applies the
 * styling and, when the row has a link, sets a click that opens it with a view intent.
 */
package com.belrafen.choicemobile.presentation.components

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.data.model.PublisherCustomLink
import com.belrafen.choicemobile.databinding.ListPublisherLinkBinding

class PublisherCustomLinksAdapter(
    private val items: List<PublisherCustomLink>,
    private val context: Context,
    private val textColor: Int?,
    private val regularFont: Typeface?
) :
    RecyclerView.Adapter<PublisherCustomLinksAdapter.PublisherCustomLinkViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublisherCustomLinkViewHolder {
        // The row is inflated with attachToRoot false because the RecyclerView adds the view
        // itself.
        return PublisherCustomLinkViewHolder(ListPublisherLinkBinding.inflate(
            LayoutInflater.from(parent.context), parent, false), regularFont)
    }

    override fun onBindViewHolder(holder: PublisherCustomLinkViewHolder, position: Int) {
        holder.bind(context, items[position], textColor)
    }

    override fun getItemCount() = items.size

    class PublisherCustomLinkViewHolder(
        private val binding: ListPublisherLinkBinding,
        private val regularFont: Typeface?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Context, item: PublisherCustomLink, textColor: Int?) {
            binding.tvPublisherLinkName.text = item.label
            // A null color leaves the layout's own text color in place. Every row gets the same
            // value, so a recycled row never keeps a different color.
            if(textColor != null) {
                binding.tvPublisherLinkName.setTextColor(textColor)
            }

            regularFont?.let { binding.tvPublisherLinkName.setTypeface(it) }

            // The listener is replaced or cleared on every bind because rows are recycled. Without
            // the else branch, a row with an empty link would still open the link of the item it
            // showed before.
            if(item.link.isNotEmpty()) {
                itemView.setOnClickListener {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }

    }
}

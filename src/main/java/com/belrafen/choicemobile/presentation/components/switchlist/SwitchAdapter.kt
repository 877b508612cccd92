/*
 * Feeds a RecyclerView with up to two header rows followed by one switch row per item. Positions
 * are split at headers.size. Below it, a row is a header whose view type and text come from
 * headers; from it on, the row is items[position - headers.size]. Toggling a switch writes the new
 * state into the shared SwitchItemData and then tells the listener. updateSwitchItems swaps the
 * list and drops the headers while searching.
 */
package com.belrafen.choicemobile.presentation.components.switchlist

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.choicemobile.databinding.ListItemSwitchBinding
import com.belrafen.choicemobile.databinding.ListItemSwitchDescriptionBinding
import com.belrafen.choicemobile.databinding.ListItemSwitchLabelBinding

/**
 * A list of switch rows. An optional [title] (description row) and [accept] (label row) head the
 * list while not searching. Rows with a null selectedState show no switch.
 * [typeface] is the font of a switched-on row (and of every row when [inactiveTypeface] is null).
 */
class SwitchAdapter(
    private var items: List<SwitchItemData>,
    private val listener: OnSwitchAdapterListener,
    private val title: String? = null,
    private val accept: String? = null,
    private val toggleLabelTextColor: Int? = null,
    private val toggleLabelActiveColor: Int? = null,
    private val toggleLabelInactiveColor: Int? = null,
    private val typeface: Typeface? = null,
    private val inactiveTypeface: Typeface? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pairs of view type and text. The list starts in the non-searching layout and is rebuilt only
     * by updateSwitchItems.
     */
    private var headers: List<Pair<Int, String>> = headerRows(false)

    /**
     * With title and accept both set this yields DESCRIPTION then LABEL. With only accept set it
     * yields LABEL alone, so the label row moves to position 0. Searching always gives no headers.
     */
    private fun headerRows(isSearching: Boolean) = if (isSearching) emptyList() else
        listOfNotNull(title?.let { DESCRIPTION to it }, accept?.let { LABEL to it })

    override fun getItemCount() = headers.size + items.size

    /**
     * Example with two headers: positions 0 and 1 return DESCRIPTION and LABEL, and position 2
     * onward returns SWITCH.
     */
    override fun getItemViewType(position: Int) =
        if (position < headers.size) headers[position].first else SWITCH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root: View = when (viewType) {
            DESCRIPTION -> ListItemSwitchDescriptionBinding.inflate(inflater, parent, false).root
            LABEL -> ListItemSwitchLabelBinding.inflate(inflater, parent, false).root
            else -> ListItemSwitchBinding.inflate(inflater, parent, false).root
        }
        // A bare holder is enough because each bind looks up its views again by calling bind on
        // itemView.
        return object : RecyclerView.ViewHolder(root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The description row prefers inactiveTypeface and falls back to typeface, while the
            // label row below uses typeface only.
            DESCRIPTION -> ListItemSwitchDescriptionBinding.bind(holder.itemView).tvSwitchDescription.apply {
                text = headers[position].second
                toggleLabelTextColor?.let { setTextColor(it) }
                (inactiveTypeface ?: this@SwitchAdapter.typeface)?.let { typeface = it }
            }
            LABEL -> ListItemSwitchLabelBinding.bind(holder.itemView).tvSwitchLabel.apply {
                text = headers[position].second
                toggleLabelTextColor?.let { setTextColor(it) }
                this@SwitchAdapter.typeface?.let { typeface = it }
            }
            else -> bindSwitch(ListItemSwitchBinding.bind(holder.itemView), items[position - headers.size])
        }
    }

    /**
     * The font choice reads as "selected ? typeface : (inactiveTypeface ?: typeface)". A row that
     * is on uses typeface. A row that is off or has no switch uses inactiveTypeface when one is
     * given.
     */
    private fun bindSwitch(binding: ListItemSwitchBinding, item: SwitchItemData) {
        binding.tvSwitchName.text = item.value.name
        toggleLabelTextColor?.let { binding.tvSwitchName.setTextColor(it) }
        (if (item.selectedState == true) typeface else inactiveTypeface ?: typeface)
            ?.let { binding.tvSwitchName.typeface = it }
        // The thumb tint is set only when both colors exist. The checked entry comes first because
        // a ColorStateList returns the first matching entry, and the empty state set matches every
        // state, so the inactive color would otherwise always win.
        if (toggleLabelActiveColor != null && toggleLabelInactiveColor != null) {
            binding.switchItem.thumbTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(toggleLabelActiveColor, toggleLabelInactiveColor)
            )
        }
        // The listener is cleared first so that binding a recycled row does not notify.
        binding.switchItem.setOnCheckedChangeListener(null)
        // A null state hides the switch and leaves it unchecked, so such rows react only to row
        // clicks.
        binding.switchItem.visibility = if (item.selectedState == null) View.GONE else View.VISIBLE
        binding.switchItem.isChecked = item.selectedState == true
        // The item object is changed in place, so the caller's list already holds the new state
        // when the listener runs.
        binding.switchItem.setOnCheckedChangeListener { _, isChecked ->
            item.selectedState = isChecked
            listener.onChangeStateNotify(item)
        }
        binding.root.setOnClickListener { listener.onItemClick(item) }
    }

    /**
     * Replaces the rows and recalculates the headers. notifyDataSetChanged rebinds everything
     * because positions shift when headers appear or vanish.
     */
    fun updateSwitchItems(items: List<SwitchItemData>, isSearching: Boolean = false) {
        this.items = items
        headers = headerRows(isSearching)
        notifyDataSetChanged()
    }

    interface OnSwitchAdapterListener {
        fun onChangeStateNotify(item: SwitchItemData)
        fun onItemClick(item: SwitchItemData)
    }

    private companion object {
        /**
         * View type ids. DESCRIPTION and LABEL also tag the header pairs.
         */
        const val DESCRIPTION = 0
        const val LABEL = 1
        const val SWITCH = 2
    }
}

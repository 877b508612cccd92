package com.belrafen.choicemobile.presentation.util.html

import android.text.Editable
import android.text.style.LeadingMarginSpan

/**
 * This is a helper class to number all the ordered
 * list items and apply their leading margin.
 */
internal class OlTag : ListTag() {

    private var nextIdx = 1

    override fun openItem(text: Editable) {
        super.openItem(text)
        text.append((nextIdx++).toString()).append(". ")
    }

    override fun getReplaces(text: Editable, indentation: Int): Array<Any> {
        val margin = listItemIndentPx * (indentation - 1)
        val adj = if (indentation > 2) (indentation - 2) * listItemIndentPx else 0
        return arrayOf(
            LeadingMarginSpan.Standard(
                margin - adj
            )
        )
    }
}

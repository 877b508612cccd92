package com.belrafen.choicemobile.presentation.util.html

import android.text.Editable
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan

/**
 * This is a helper class to apply [BulletSpan] value to all the unordered
 * list items.
 */
internal class UlTag : ListTag() {

    override fun getReplaces(text: Editable, indentation: Int): Array<Any> {
        var indentBullet = indentPx
        if (indentation > 1) {
            indentBullet = indentPx - bulletSpan.getLeadingMargin(true)
            if (indentation > 2) indentBullet -= (indentation - 2) * listItemIndentPx
        }

        return arrayOf(
            LeadingMarginSpan.Standard(listItemIndentPx * (indentation - 1)), BulletSpan(
                indentBullet
            )
        )
    }
}

package com.belrafen.choicemobile.presentation.util.html

import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * This class is the base class for [UlTag] and [OlTag] and encapsulates the shared behaviour and logic needed on a
 * renderhandler for unordered and ordered lists.
 */
internal abstract class ListTag {

    protected val indentPx = 10
    protected val listItemIndentPx = indentPx * 2
    protected val bulletSpan = BulletSpan(10)

    /**
     * This method gets called when an opening tag is seen. We add any text so far and set the [ListTag] class itself
     * as a tag element so we can detect it later and create the needed list item.
     */
    open fun openItem(text: Editable) {
        addBreakLine(text)
        text.setSpan(this, text.length, text.length, Spannable.SPAN_MARK_MARK)
    }

    /**
     * This method gets called when a closing tag is seen. We add any text, then we get the last [ListTag] element we
     * have on a given context and fetch it's starting position before removing it. Then we set an array of spans on
     * that position till the end of current text.
     */
    fun closeItem(text: Editable, indentation: Int) {
        addBreakLine(text)

        val lastMark = getLast(text)
        val lastMarkPosition = text.getSpanStart(lastMark)
        text.removeSpan(lastMark)

        if (lastMarkPosition != text.length)
        // only if something was added to this span
            getReplaces(text, indentation).forEach { replaceSpans ->
                text.setSpan(
                    replaceSpans,
                    lastMarkPosition,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    /**
     * We add a newline in case we don't have one.
     */
    private fun addBreakLine(text: Editable) {
        if (text.isNotEmpty() && text[text.length - 1] != '\n')
            text.append("\n")
    }

    /**
     * Retrieve the last [ListTag] that was placed on the current text.
     */
    private fun getLast(text: Spanned): ListTag? {
        val listTags = text.getSpans(0, text.length, ListTag::class.java)
        return if (listTags.isEmpty()) null
        else listTags[listTags.size - 1]
    }

    /**
     * This method should be overridden by classes that implements [ListTag] abstract class and return list of items
     * to be added to the spannable text at the end of the list. An empty array can also be returned, depending on
     * implied behaviour needed.
     */
    protected abstract fun getReplaces(text: Editable, indentation: Int): Array<Any>
}

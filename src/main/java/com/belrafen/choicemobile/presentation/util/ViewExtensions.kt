/*
 * Shows a view when true; otherwise sets GONE, freeing its layout space.
 */
package com.belrafen.choicemobile.presentation.util

import android.view.View

fun View.setVisibility(value: Boolean) {
    this.apply {
        visibility = if (value) View.VISIBLE else View.GONE
    }
}

/*
 * Callback that reports which view and list position the user selected.
 */
package com.belrafen.choicemobile.presentation.components

import android.view.View

interface SelectedListener {
    fun onSelect(view: View, position: Int)
}

/*
 * Declares a contract that exposes the vendor list as observable LiveData.
 */
package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import com.belrafen.choicemobile.core.model.gvl.GVL

internal interface GvlRepository {
    val gvl: LiveData<GVL>
}

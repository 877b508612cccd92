package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import com.belrafen.choicemobile.core.model.GoogleVendorList

/**
 * Contract to define the method to access google consent data
 */
interface GoogleVendorsRepository {
    /**
     * Method to fetch the google vendor list
     */
     val googleVendorList: LiveData<GoogleVendorList>
}

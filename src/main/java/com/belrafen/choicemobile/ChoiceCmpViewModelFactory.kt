/*
 * Builds ChoiceCmpViewModel instances for a ViewModelProvider, reading every constructor
 * dependency from ServiceLocator each time create runs.
 */
package com.belrafen.choicemobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrafen.choicemobile.di.ServiceLocator

/**
 * This class takes the dependencies from the ServiceLocator and passes them to the ChoiceCmpViewModel
 */

internal class ChoiceCmpViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because modelClass is never consulted, so a ChoiceCmpViewModel is
     * built whatever type is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChoiceCmpViewModel(
            storage = ServiceLocator.storage,
            tcModel = ServiceLocator.tcModel,
            portalConfig = ServiceLocator.portalConfig,
            gvlRepository = ServiceLocator.gvlRepository,
            cmpRepository = ServiceLocator.cmpRepository,
            portalConfigRepository = ServiceLocator.portalConfigRepository,
            translationsTextRepository = ServiceLocator.translationsTextRepository,
            geoIPRepository = ServiceLocator.geoIPRepository,
            googleVendorsRepository = ServiceLocator.googleVendorsRepository,
            choiceStyleSheetRepository = ServiceLocator.choiceStyleSheetRepository
        ) as T
}

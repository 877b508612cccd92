/*
 * Builds a LegInterestViewModel for Android's ViewModelProvider. When create runs, it reads these
 * values from ServiceLocator: the consent model, the non-IAB vendor info, the translations
 * repository, the publisher vendor, and the vendor purpose legitimate-interest, special purpose,
 * feature and special feature ID lists from the portal config.
 */
package com.belrafen.choicemobile.presentation.leginterest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.belrafen.choicemobile.di.ServiceLocator

class LegInterestViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, and a LegInterestViewModel is always returned, so this cast
        // only holds when that class is requested.
        @Suppress("UNCHECKED_CAST")
        return LegInterestViewModel(
            tcModel = ServiceLocator.tcModel,
            nonIabVendors = ServiceLocator.portalConfig.nonIabVendorsInfo,
            translationsTextRepository = ServiceLocator.translationsTextRepository,
            publisherVendor = ServiceLocator.portalConfig.coreConfig.publisherVendor,
            vendorPurposeLegitimateInterestIds =
                ServiceLocator.portalConfig.coreConfig.vendorPurposeLegitimateInterestIds,
            vendorSpecialPurposesIds = ServiceLocator.portalConfig.coreConfig.vendorSpecialPurposesIds,
            vendorFeaturesIds = ServiceLocator.portalConfig.coreConfig.vendorFeaturesIds,
            vendorSpecialFeaturesIds = ServiceLocator.portalConfig.coreConfig.vendorSpecialFeaturesIds
        ) as T
    }
}

/*
 * Builds an OptionsViewModel for ViewModelProvider. When create runs, it reads these values from
 * ServiceLocator: the consent model, the consent and translation repositories, the init screen
 * custom links, and the vendor special purpose, feature and selected stack ID lists.
 */
package com.belrafen.choicemobile.presentation.options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.belrafen.choicemobile.di.ServiceLocator

class OptionsViewModelFactory(
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the unchecked cast only succeeds when an OptionsViewModel is
        // requested.
        @Suppress("UNCHECKED_CAST")
        return OptionsViewModel(
            tcModel = ServiceLocator.tcModel,
            consentRepository = ServiceLocator.consentRepository,
            translationsTextRepository = ServiceLocator.translationsTextRepository,
            initScreenCustomLinks =
            ServiceLocator.portalConfig.premiumUiLabels.initScreenCustomLinks,
            vendorSpecialPurposeIds = ServiceLocator.portalConfig.coreConfig.vendorSpecialPurposesIds,
            vendorFeaturesIds = ServiceLocator.portalConfig.coreConfig.vendorFeaturesIds,
            publisherStacksSelectedIds = ServiceLocator.portalConfig.coreConfig.stacks,
        ) as T
    }
}

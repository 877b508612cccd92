/*
 * Builds PrivacyViewModel from ServiceLocator singletons: the TCModel, both repositories, the
 * reject-button flag from the core config and the init-screen translations.
 */
package com.belrafen.choicemobile.presentation.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrafen.choicemobile.di.ServiceLocator

class PrivacyViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is not inspected. A PrivacyViewModel is returned, cast to T, for any request.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PrivacyViewModel(ServiceLocator.tcModel,
            ServiceLocator.portalConfigRepository,
            ServiceLocator.consentRepository,
            ServiceLocator.portalConfig.coreConfig.initScreenRejectButtonShowing,
            ServiceLocator.translationsTextRepository.getInitScreenTexts()) as T
    }
}

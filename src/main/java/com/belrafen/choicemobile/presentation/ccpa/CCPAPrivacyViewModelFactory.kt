/*
 * Builds the CCPA view model from ServiceLocator's storage, portal config, tracking module and
 * CCPA texts, plus ChoiceCmp's callback. The cast to T is unchecked, so it only suits requests for
 * CCPAPrivacyViewModel.
 */
package com.belrafen.choicemobile.presentation.ccpa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.di.ServiceLocator

class CCPAPrivacyViewModelFactory : ViewModelProvider.Factory {

    /** Always builds a CCPAPrivacyViewModel from ServiceLocator, which must be populated first. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CCPAPrivacyViewModel(ServiceLocator.storage,
            ChoiceCmp.callback,
            ServiceLocator.translationsTextRepository.getCCPAScreenText(),
            ServiceLocator.portalConfig,
            ServiceLocator.getTrackingModule()) as T
    }
}

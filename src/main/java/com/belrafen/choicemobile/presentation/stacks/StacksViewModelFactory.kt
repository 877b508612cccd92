/*
 * Builds a StacksViewModel over the ServiceLocator's current TCModel and translations repository.
 * It ignores modelClass and casts the result, so it only suits requests for StacksViewModel.
 */
package com.belrafen.choicemobile.presentation.stacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrafen.choicemobile.di.ServiceLocator

internal class StacksViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return StacksViewModel(
            tcModel = ServiceLocator.tcModel,
            translationsTextRepository = ServiceLocator.translationsTextRepository
        ) as T
    }
}

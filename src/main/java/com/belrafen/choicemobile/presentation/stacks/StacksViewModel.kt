/*
 * Builds the switch list for one stack in the TCModel's gvl and writes switch changes back into
 * the model's purposeConsents and specialFeatureOptions. A list holds the stack's purposes first,
 * then its special features. An entry is kept only if its id is in the stack's id lists and is
 * contained in the matching model collection. Nothing is cached: each call reads the shared
 * tcModel again, so changes made by updateConsents, acceptAllConsents or rejectAllConsents show in
 * the next list built.
 */
package com.belrafen.choicemobile.presentation.stacks

import androidx.lifecycle.ViewModel
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.data.model.StacksScreen
import com.belrafen.choicemobile.data.repository.TranslationsTextRepository
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemType

internal class StacksViewModel(
    private val tcModel: TCModel,
    private val translationsTextRepository: TranslationsTextRepository
): ViewModel() {

    /**
     * Stacks are keyed by the id's string form, so stackId 3 looks up "3". The result is null when
     * gvl, stacks or that entry is missing.
     */
    fun getStackName(stackId: Int): String? = tcModel.gvl?.stacks?.get(stackId.toString())?.name

    fun getStacksScreenTexts(): StacksScreen = translationsTextRepository.getStacksScreenTexts()

    fun getAllSwitchItemsList(stackId: Int): MutableList<SwitchItemData> {
        // The purpose list is a new list for each call, so adding the special features to it
        // leaves no shared state behind.
        val switchItemsList: MutableList<SwitchItemData> = getStackPurposesList(stackId)
        switchItemsList.addAll(getStackSpecialFeaturesList(stackId))
        return switchItemsList
    }

    // Purposes that are tracked in the consents and belong to the given stack.
    private fun getStackPurposesList(stackId: Int): MutableList<SwitchItemData> {
        val stackPurposesList: MutableList<SwitchItemData> = mutableListOf()

        val purposesList = tcModel.gvl?.purposes
        if (purposesList != null) {
            // A purpose that purposeConsents does not contain is dropped here, even if the stack
            // lists it.
            val consentedPurposesList = purposesList.filter { (_, purpose) ->
                tcModel.purposeConsents.contains(purpose.id)
            }
            // The stack is looked up again for each purpose, and "== true" turns a missing gvl,
            // stack or purposes list into false, so an unknown stackId gives an empty list.
            val sharedPurposesList = consentedPurposesList.filter { (_, purpose) ->
                tcModel.gvl?.stacks?.get(stackId.toString())?.purposes?.contains(purpose.id) == true
            }
            sharedPurposesList.forEach { (_, purpose) ->
                stackPurposesList.add(
                    SwitchItemData(
                        value = purpose,
                        selectedState = tcModel.purposeConsents[purpose.id],
                        itemType = SwitchItemType.PURPOSE
                    )
                )
            }
        }

        return stackPurposesList
    }

    // Special features that are tracked in the opt-ins and belong to the given stack.
    private fun getStackSpecialFeaturesList(stackId: Int): MutableList<SwitchItemData> {
        val stackSpecialFeaturesList: MutableList<SwitchItemData> = mutableListOf()

        val specialFeaturesList = tcModel.gvl?.specialFeatures
        if (specialFeaturesList != null) {
            val consentedSpecialFeaturesList = specialFeaturesList.filter { (_, feature) ->
                tcModel.specialFeatureOptions.contains(feature.id)
            }
            // Same rule as for purposes: a missing stack or specialFeatures list matches nothing.
            val sharedSpecialFeaturesList = consentedSpecialFeaturesList.filter { (_, feature) ->
                tcModel.gvl?.stacks?.get(stackId.toString())?.specialFeatures?.contains(feature.id) == true
            }
            sharedSpecialFeaturesList.forEach { (_, feature) ->
                stackSpecialFeaturesList.add(
                    SwitchItemData(
                        value = feature,
                        selectedState = tcModel.specialFeatureOptions[feature.id],
                        itemType = SwitchItemType.SPECIAL_FEATURE
                    )
                )
            }
        }

        return stackSpecialFeaturesList
    }

    fun updateConsents(switchItem: SwitchItemData) {
        // Any item type other than purpose or special feature is ignored.
        when (switchItem.itemType) {
            SwitchItemType.PURPOSE -> updatePurposeConsents(switchItem)
            SwitchItemType.SPECIAL_FEATURE -> updateSpecialFeatureConsents(switchItem)
            else -> Unit
        }
    }

    private fun updatePurposeConsents(purposeItem: SwitchItemData) {
        // A null selectedState counts as off, so the id is unset.
        if (purposeItem.selectedState == true) {
            tcModel.purposeConsents.set(purposeItem.value.id)
        } else {
            tcModel.purposeConsents.unset(purposeItem.value.id)
        }
    }

    private fun updateSpecialFeatureConsents(specialFeatureItem: SwitchItemData) {
        if (specialFeatureItem.selectedState == true) {
            tcModel.specialFeatureOptions.set(specialFeatureItem.value.id)
        } else {
            tcModel.specialFeatureOptions.unset(specialFeatureItem.value.id)
        }
    }

    fun getCurrentConsentsStates(stackId: Int): MutableSet<Boolean> {
        // Gives the distinct non-null states, so {true} means all on, {false} all off, {true,
        // false} mixed, and an empty set means the stack has no listed items.
        return getAllSwitchItemsList(stackId).mapNotNull { it.selectedState }.toMutableSet()
    }

    fun rejectAllConsents(stackId: Int) {
        // Only ids that pass the same filters as the displayed list are changed, and all other ids
        // in the collections are left alone.
        getStackPurposesList(stackId).forEach { switchItem ->
            tcModel.purposeConsents.unset(switchItem.value.id)
        }

        getStackSpecialFeaturesList(stackId).forEach { switchItem ->
            tcModel.specialFeatureOptions.unset(switchItem.value.id)
        }
    }

    fun acceptAllConsents(stackId: Int) {
        // Like rejectAllConsents, but it sets each listed id instead of unsetting it.
        getStackPurposesList(stackId).forEach { switchItem ->
            tcModel.purposeConsents.set(switchItem.value.id)
        }

        getStackSpecialFeaturesList(stackId).forEach { switchItem ->
            tcModel.specialFeatureOptions.set(switchItem.value.id)
        }
    }
}

package com.belrafen.choicemobile.presentation.options

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.gvl.Feature
import com.belrafen.choicemobile.core.model.gvl.Purpose
import com.belrafen.choicemobile.core.model.tracking.DataType
import com.belrafen.choicemobile.core.model.tracking.Regulation
import com.belrafen.choicemobile.core.model.tracking.UI
import com.belrafen.choicemobile.core.model.tracking.UIInteractions
import com.belrafen.choicemobile.data.model.OptionsScreen
import com.belrafen.choicemobile.data.model.PublisherCustomLink
import com.belrafen.choicemobile.data.model.StackInfo
import com.belrafen.choicemobile.data.repository.ConsentRepository
import com.belrafen.choicemobile.data.repository.TranslationsTextRepository
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemData
import com.belrafen.choicemobile.presentation.components.switchlist.SwitchItemType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OptionsViewModel(
    private val tcModel: TCModel,
    private val consentRepository: ConsentRepository,
    private val translationsTextRepository: TranslationsTextRepository,
    val initScreenCustomLinks: List<PublisherCustomLink>,
    private val vendorSpecialPurposeIds: List<Int>,
    private val vendorFeaturesIds: List<Int>,
    private val publisherStacksSelectedIds: List<Int>,
) : ViewModel() {
    private val PAGE_OPTIONS = 2
    var refreshScreen: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Cache for getStacksPurposesList; only filled from the publisher's selected stacks.
     */
    private var stackPurposesLists = mutableSetOf<Int>()
    private var stackSpecialFeaturesLists = mutableSetOf<Int>()

    /**
     * This function is called when user clicks on "Agree to all" button on the Privacy Options
     * screen to set and save consent. After setting consent on TCModel it tracks the event on the
     * event tracker.
     * @return [LiveData] returned by the consent acceptation tracking call.
     */
    fun agreeToAllButtonClick(): LiveData<String> {
        // Consent must be set on the model before saving, or the saved string would miss the
        // accept-all state.
        tcModel.setAll()
        consentRepository.saveConsent()
        return UI.consentAllAcceptation(
            actionTag = UIInteractions.ACCEPT_ALL,
            regulation = Regulation.GDPR
        )
    }

    /**
     * This function saves and tracks consent when user clicks on "Save and Exit" button on the
     * Privacy Options screen.
     */
    fun saveAndExitButtonClick(): LiveData<String> {
        // Saves whatever toggles updateTCModel already applied; nothing is changed here.
        consentRepository.saveConsent()
        return UI.consentAllAcceptation(
            actionTag = UIInteractions.SAVE_AND_EXIT,
            regulation = Regulation.GDPR
        )
    }

    /**
     * this function tracks the navigation to this screen as page 2 of the GDPR flow.
     */
    fun trackNavigation(){
        // Tracking runs on the IO dispatcher in viewModelScope and is cancelled if the ViewModel
        // is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            UI.trackNavigation(regulation = Regulation.GDPR, page = PAGE_OPTIONS)
        }
    }

    /**
     * This function calculates the "Selected" state of Stacks item.
     *
     * This function is called from [getStackInfoList] in getting Stacks data for being shown in the
     * Stacks section of MainOptionsScreen. It checks whether all, some or none of the
     * Purposes/Special Features under each Stack are enabled by the user or not and appropriately
     * returns the "Selected" state of each Stack.
     *
     * @return ALL/SOME/None corresponding to whether all some or None of the Purposes and Special
     * Features under the intended Stack are enabled by the user.
     */
    private fun getStackSelectedState(stackId: Int):String{
        val isStackFeaturesEnabled = mutableSetOf<Boolean>()
        // Only purposes and special features that already have an entry in the consent vectors
        // count; unknown ids are ignored, not treated as off.
        tcModel.gvl?.stacks?.get(stackId.toString())?.let { stack ->
            stack.purposes.filter {
                tcModel.purposeConsents.contains(it)
            }.forEach {
                isStackFeaturesEnabled.add(tcModel.purposeConsents.get(it) ?: false)
            }
            stack.specialFeatures.filter {
               tcModel.specialFeatureOptions.contains(it)
            }.forEach {
                isStackFeaturesEnabled.add(tcModel.specialFeatureOptions.get(it) ?: false )
            }
        }
        // The set holds at most true and false, so both present means mixed. An empty set, from a
        // stack with no consent entries or a missing GVL, falls through to the none label.
        return if (isStackFeaturesEnabled.contains(true) && isStackFeaturesEnabled.contains(false))
            getOptionsScreenTexts().someLabel
        else if (isStackFeaturesEnabled.contains(true))
            getOptionsScreenTexts().allLabel
        else getOptionsScreenTexts().noneLabel
    }

    /**
     * This is the list of all Purposes and Special Features that are accepted or rejected by the user.
     * The list is shown under "Full Control" section in the PrivacyOptionsScreen.
     * The ones who are shown in Stack section of the PrivacyOptionsScreen have been removed
     * from this list.
     *
     *  Take Purposes as example
     * Consent - accepted or rejected? ---Show whether it is in one or more of Stack lists
     *      A      -     true                    -----    not in any Stack list
     *      B      -     true                    -----    is in Stack list
     *      C      -     false                   -----    is in Stack list
     *
     * Take Special Features as example
     * Special option - Enabled or Disabled? ---Show whether it is in one or more of Stack lists
     *        a                 Enable                                 not in any Stack list
     *        b                Disabled                                  is in Stack list
     *        c                Disabled                                  is in Stack list
     *
     * @return List of Purposes and Special Features that are accepted or rejected by the user and
     * also not included in any of the publisher's Stacks
     */
    fun getPurposesAndSpecialFeaturesList():List<SwitchItemData> {
        return getPurposesFromGvl().toMutableList().apply {
            addAll(getSpecialFeaturesFromGvl())
        }
    }

    /**
     * The list is shown under "Full Control" section in the PrivacyOptionsScreen.
     *
     * Take special purposes as example
     * Is vendorSpecialPurposeIds returned by PM config list contains the items?
     *       Yes                -----    is part of the list
     *       No                 -----    not part of the list
     *
     * Take Features as example
     * Is vendorFeaturesIds returned by PM config list contains the items?
     *       Yes                -----    is part of the list
     *       No                 -----    not part of the list
     *
     * @return List of special purposes and features, one for each item
     */
    fun getSpecialPurposesAndFeatures():List<SwitchItemData> {
        return getSpecialPurposesFromGvl().toMutableList().apply {
            addAll(getFeaturesFromGvl())
        }
    }

    /**
     * This function builds and returns the list of items for Stacks section of the Main Options
     * screen.
     */
    fun getStackInfoList(): List<StackInfo> {
        val stackInfoList: MutableList<StackInfo> = mutableListOf()
        // GVL stacks are keyed by string id, while the publisher list holds ints, so the filter
        // matches on the stack's own id.
        tcModel.gvl?.stacks?.filter {
            publisherStacksSelectedIds.contains(it.value.id)
        }?.forEach {
            stackInfoList.add(
                StackInfo(
                    id = it.value.id,
                    name = it.value.name,
                    selectedState = getStackSelectedState(it.value.id)
                )
            )
        }
        return stackInfoList
    }

    /**
     * This function is used for updating the [tcModel] with the [item] toggled by user.
     * @param item the toggled item for which the [tcModel] should be updated.
     */
    fun updateTCModel(item: SwitchItemData) {
        // Only Purpose and Feature values change the model; other values are ignored. Special
        // features arrive as Feature values.
        when(item.value){
            is Purpose -> updatePurposeConsents(item)
            is Feature -> updateSpecialFeatures(item)
        }
    }

    // Lazily collects the purposes of all publisher-selected stacks
    private fun getStacksPurposesList(): MutableSet<Int> {
        // The set is filled once and cached. If the GVL is still null on the first call it stays
        // empty and is rebuilt on later calls until stacks resolve.
        if (stackPurposesLists.isEmpty()) {
            publisherStacksSelectedIds.forEach { stackId ->
                stackPurposesLists.addAll(tcModel.gvl?.stacks?.get(stackId.toString())?.purposes
                    ?: emptySet())
            }
        }
        return stackPurposesLists
    }

    private fun getStacksSpecialFeaturesList(): MutableSet<Int> {
        // Same lazy caching as the stack purposes; an empty result is retried on every call.
        if (stackSpecialFeaturesLists.isEmpty()) {
            publisherStacksSelectedIds.forEach { stackId ->
                stackSpecialFeaturesLists.addAll(
                    tcModel.gvl?.stacks?.get(stackId.toString())?.specialFeatures ?: emptySet()
                )
            }
        }
        return stackSpecialFeaturesLists
    }

    private fun getPurposesFromGvl(): List<SwitchItemData> {
        val list = mutableListOf<SwitchItemData>()
        // Purposes already covered by a selected stack are dropped so each appears once, either in
        // the Stacks section or in Full Control.
        tcModel.gvl?.purposes?.toMutableMap()?.filter { purpose ->
            tcModel.purposeConsents.contains(purpose.value.id)
        }?.filter { purpose ->
            !getStacksPurposesList().contains(purpose.value.id)
        }?.forEach { purpose ->
            list.add(SwitchItemData(
                value = purpose.value,
                selectedState = tcModel.purposeConsents.get(purpose.value.id),
                itemType = SwitchItemType.PURPOSE)
            )
        }
        return list
    }

    private fun getSpecialFeaturesFromGvl(): List<SwitchItemData>{
        val list = mutableListOf<SwitchItemData>()
        // Special features inside a selected stack are dropped here, the same way as purposes.
        tcModel.gvl?.specialFeatures?.toMutableMap()?.filter { specialFeature ->
            tcModel.specialFeatureOptions.contains(specialFeature.value.id)
        }?.filter { specialFeature ->
            !getStacksSpecialFeaturesList().contains(specialFeature.value.id)
        }?.forEach { specialFeature ->
            list.add(SwitchItemData(
                value = specialFeature.value,
                selectedState = tcModel.specialFeatureOptions.get(specialFeature.value.id),
                itemType = SwitchItemType.SPECIAL_FEATURE)
            )
        }
        return list
    }

    private fun getSpecialPurposesFromGvl(): List<SwitchItemData> {
        val list = mutableListOf<SwitchItemData>()
        // Special purposes carry no selectedState, because they are shown only for information and
        // are never passed to updateTCModel.
        tcModel.gvl?.specialPurposes?.toMutableMap()?.filter { specialPurpose ->
            vendorSpecialPurposeIds.contains(specialPurpose.value.id)
        }?.forEach { specialPurpose ->
            list.add(SwitchItemData(
                value = specialPurpose.value,
                itemType = SwitchItemType.SPECIAL_PURPOSE,
            ))
        }
        return list
    }

    private fun getFeaturesFromGvl(): List<SwitchItemData> {
        val list = mutableListOf<SwitchItemData>()
        // Features, like special purposes, are listed without a selectedState.
        tcModel.gvl?.features?.toMutableMap()?.filter { feature ->
            vendorFeaturesIds.contains(feature.value.id)
        }?.forEach { feature ->
            list.add(SwitchItemData(
                value = feature.value,
                itemType = SwitchItemType.FEATURES,
            ))
        }
        return list
    }

    private fun updatePurposeConsents(
        purposeItem: SwitchItemData
    ) {
        // A null selectedState counts as off, so the id is unset.
        if(purposeItem.selectedState == true) {
            tcModel.purposeConsents.set(purposeItem.value.id)
        } else {
            tcModel.purposeConsents.unset(purposeItem.value.id)
        }
        // Event name joins the data type and id, e.g. a PURPOSES value with id 3 gives
        // "<value>_3", and the value is "true" or "false".
        UI.trackEvent(
            identifier = DataType.PURPOSES.value + "_" + purposeItem.value.id,
            value = (purposeItem.selectedState == true).toString()
        )
    }

    private fun updateSpecialFeatures(
        specialFeature: SwitchItemData
    ) {
        if(specialFeature.selectedState == true) {
            tcModel.specialFeatureOptions.set(specialFeature.value.id)
        } else {
            tcModel.specialFeatureOptions.unset(specialFeature.value.id)
        }
        UI.trackEvent(
            identifier = DataType.SPECIAL_FEATURES.value + "_" + specialFeature.value.id,
            value = (specialFeature.selectedState == true).toString(),
        )

    }

    fun getOptionsScreenTexts(): OptionsScreen {
        return translationsTextRepository.getOptionsScreenTexts()
    }

    /**
     * returns visibility of Full Control section based on if
     * there are any items to be shown to the user in the section.
     * @param itemsList the (purposes and features or special purposes and
     *  features) list of items that must be shown to the user in the Full Control section.
     */
    fun getSectionVisibility(itemsList: List<SwitchItemData>): Int {
        // GONE rather than INVISIBLE so an empty section takes up no layout space.
        return if (itemsList.isNotEmpty())
            View.VISIBLE
        else View.GONE
    }
}

package com.belrafen.choicemobile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.belrafen.choicemobile.core.cmpapi.CmpApiModel
import com.belrafen.choicemobile.core.cmpapi.TCDataCallback
import com.belrafen.choicemobile.core.cmpapi.status.CmpStatus
import com.belrafen.choicemobile.core.cmpapi.status.DisplayStatus
import com.belrafen.choicemobile.core.cmpapi.status.EventStatus
import com.belrafen.choicemobile.core.model.GoogleVendorList
import com.belrafen.choicemobile.core.model.tracking.Regulation
import com.belrafen.choicemobile.core.model.tracking.UI
import com.belrafen.choicemobile.data.model.ChoiceStylesResources
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.di.ServiceLocator
import com.belrafen.choicemobile.model.ChoiceConfig
import com.belrafen.choicemobile.model.NonIABData
import com.belrafen.choicemobile.presentation.ccpa.CCPAPrivacyDialog
import com.belrafen.choicemobile.presentation.privacy.PrivacyDialog

/**
 * The library's entry point: the host starts it, can open its screens again and reads the
 * stored consent through it.
 */
object ChoiceCmp {

    var callback: ChoiceCmpCallback? = null

    private var viewModel: ChoiceCmpViewModel? = null

    /**
     * Loads, one after the other, the portal config, GVL, approved CMP list, geo IP, Google
     * vendors, translations and style sheet; then sets the default consents and shows the consent
     * dialog when shouldShowCmp says so. A failed load is reported through the callback and ends
     * the start.
     */
    fun startChoice(
        activity: FragmentActivity,
        callback: ChoiceCmpCallback,
        resources: ChoiceStylesResources
    ) {
        this.callback = callback
        // Also makes the fonts and hands the style id to the style sheet repository
        ServiceLocator.init(activity.applicationContext, resources)
        val viewModel = ChoiceCmpViewModelFactory().create(ChoiceCmpViewModel::class.java)
        this.viewModel = viewModel
        CmpApiModel.cmpStatus = CmpStatus.LOADING

        viewModel.loadPortalConfig().once(activity) { portalConfig ->
            viewModel.updatePortalConfig(portalConfig ?: return@once)
            viewModel.gvl.once(activity) { gvl ->
                viewModel.updateTcModel(gvl ?: return@once)
                viewModel.cmpList.once(activity) { cmpList ->
                    cmpList?.let { viewModel.updateCmpList(it) }
                    viewModel.loadGeoIP().once(activity) { geoIP ->
                        viewModel.updateGeoIp(geoIP)
                        viewModel.loadGooglePartners().once(activity) { googleVendors ->
                            viewModel.updateGoogleVendorList(googleVendors ?: GoogleVendorList())
                            viewModel.loadTranslationsText().once(activity) {
                                viewModel.loadChoiceStyleSheet().once(activity) { styleSheet ->
                                    ServiceLocator.choiceStyleSheet = styleSheet
                                    finishStart(activity, viewModel)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun finishStart(activity: FragmentActivity, viewModel: ChoiceCmpViewModel) {
        viewModel.setDefaultConsentValues()
        viewModel.setDefaultCCPAPreference()
        // Asked before setCmpInfoPreferences stores the current vendor list version and option hash
        val showCmp = viewModel.shouldShowCmp()
        viewModel.setCmpInfoPreferences()
        viewModel.isStarted = true
        CmpApiModel.cmpId = viewModel.tcModel.cmpId
        CmpApiModel.cmpVersion = viewModel.tcModel.cmpVersion
        CmpApiModel.gdprApplies = viewModel.gdprApplies()
        CmpApiModel.tcString = ServiceLocator.storage.getStringPreference(SharedStorageKeys.TC_STRING)
        CmpApiModel.tcModel = viewModel.tcModel
        CmpApiModel.eventStatus = EventStatus.TC_LOADED
        CmpApiModel.cmpStatus = CmpStatus.LOADED
        if (showCmp) showPrivacyDialog(activity, isMandatory = true)
    }

    /**
     * Opens the consent dialog again, for a change of consent. Does nothing before the start has
     * finished.
     */
    fun forceDisplayUI(activity: FragmentActivity) {
        if (viewModel?.isStarted == true) showPrivacyDialog(activity, isMandatory = false)
    }

    fun showCCPAScreen(activity: FragmentActivity) {
        UI.displayConsentUi(Regulation.CCPA)
        CCPAPrivacyDialog().show(activity.supportFragmentManager, CCPAPrivacyDialog.TAG)
    }

    fun getChoiceConfig(): ChoiceConfig = started().getChoiceConfig()

    fun getNonIABData(vendorIds: Set<Int>? = null): NonIABData = started().getNonIABData(vendorIds)

    /** Registers a listener that gets the TC data after each save; returns its id. */
    fun addTCDataListener(callback: TCDataCallback): Int = CmpApiModel.eventQueue.add(callback)

    /**
     * Called by ConsentRepository after it stored [tcString]: updates the TCF API state and tells
     * the registered listeners.
     */
    internal fun consentSaved(tcString: String) {
        CmpApiModel.tcString = tcString
        CmpApiModel.tcModel = ServiceLocator.tcModel
        viewModel?.let { CmpApiModel.gdprApplies = it.gdprApplies() }
        CmpApiModel.eventStatus = EventStatus.USER_ACTION_COMPLETE
        CmpApiModel.displayStatus = DisplayStatus.HIDDEN
        CmpApiModel.eventQueue.execute()
    }

    private fun showPrivacyDialog(activity: FragmentActivity, isMandatory: Boolean) {
        UI.displayConsentUi(Regulation.GDPR, isMandatory = isMandatory)
        CmpApiModel.displayStatus = DisplayStatus.VISIBLE
        CmpApiModel.eventStatus = EventStatus.CMP_UI_SHOWN
        PrivacyDialog().show(activity.supportFragmentManager, PrivacyDialog.TAG)
    }

    private fun started() = checkNotNull(viewModel) { "ChoiceCmp.startChoice has not been called" }

    // Each load is observed for its first value only, so a repeated emission can't start the chain twice.
    private fun <T> LiveData<T>.once(owner: LifecycleOwner, action: (T?) -> Unit) {
        observe(owner, object : Observer<T> {
            override fun onChanged(value: T) {
                removeObserver(this)
                action(value)
            }
        })
    }
}

/*
 * Turns consent-screen interactions into tracking events and log calls on one shared Tracking
 * instance. handleConsent maps a data type and id to an event name and a code, then pushes both;
 * for a stack it first recurses through the stack's purposes and special features from the global
 * vendor list. displayConsentUi sets the display type, starts a new session id and sends the init
 * log. consentAllAcceptation pushes a click event and returns LiveData that emits the done-log
 * result, built from the stored TC string and non-IAB consent string.
 */
package com.belrafen.choicemobile.core.model.tracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import com.belrafen.choicemobile.di.ServiceLocator
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UI {

    /**
     * To send backend events
     */
    var tracking: Tracking = ServiceLocator.getTrackingModule()

    /**
     * Consent states by id, per data type
     */
    val legitimatePurposesConsents: MutableMap<Int, Boolean> = mutableMapOf()
    val vendorLegitimateInterest: MutableMap<Int, Boolean> = mutableMapOf()
    val purposesConsents: MutableMap<Int, Boolean> = mutableMapOf()
    val specialFeatures: MutableMap<Int, Boolean> = mutableMapOf()
    val vendorConsents: MutableMap<Int, Boolean> = mutableMapOf()
    val nonIabConsents: MutableMap<Int, Boolean> = mutableMapOf()

    /**
     * Replaced on each displayConsentUi call and read back by getSessionId.
     */
    private var sessionID: UUID = UUID.randomUUID()

    /**
     * Stays CHANGE_OF_CONSENT until displayConsentUi sets it.
     */
    var currentDisplayType: DisplayType = DisplayType.CHANGE_OF_CONSENT

    /**
     * Matches DataType eg [DataType.PURPOSES] with the correct tracking action eg [UIInteractions.PURPOSE]
     * and pushes a tracking event for the given id
     */
    fun handleConsent(id: Int, type: DataType) {
        // Every branch below assigns both values, so the null check before pushing passes for each
        // listed DataType.
        var event: String? = null
        var code: String? = null
        when (type) {
            DataType.PURPOSES -> {
                // Example: id 3 gives the value "_purposesConsents_3" at the push below.
                event = "${UIInteractions.PURPOSE}_$id"
                code = "_purposesConsents"
            }
            DataType.VENDORS -> {
                event = "${UIInteractions.VENDOR.value}_$id"
                code = "_vendorConsents"
            }
            DataType.STACKS -> {
                event = "${UIInteractions.STACK}_$id"
                // The stack's member purposes and special features push their own events before
                // the stack's event is pushed.
                handleStackConsent(id)
                code = "_stacksConsents"
            }
            DataType.SPECIAL_PURPOSES -> {
                event = "${UIInteractions.SPECIAL_PURPOSE}_$id"
                code = "_specialPurposesConsents"
            }
            DataType.LEGITIMATE_PURPOSES -> {
                event = "${UIInteractions.LEGITIMATE_PURPOSE}_$id"
                code = "_legitimatePurposesConsents"
            }
            DataType.LEGITIMATE_VENDORS -> {
                event = "${UIInteractions.LEGITIMATE_VENDOR}_$id"
                code = "_vendorLegitimateInterest"
            }
            DataType.SPECIAL_FEATURES -> {
                event = "${UIInteractions.SPECIAL_FEATURE}_$id"
                code = "_specialFeaturesConsents"
            }
            DataType.NON_IAB -> {
                event = "${UIInteractions.NON_IAB_VENDOR.value}_$id"
                code = "_nonIabConsents"
            }
            DataType.GOOGLE -> {
                event = "${UIInteractions.GOOGLE_PARTNER}_$id"
                code = "_googleConsents"
            }
        }
        if (code != null) {
            // The value is the code joined to the id, e.g. "_vendorConsents_12" for vendor 12.
            tracking.pushEvent(event ?: "", "${code}_$id")
        }
    }

    fun handleStackConsent(id: Int) {
        // A stack's consent is that of its purposes and special features
        ServiceLocator.tcModel.gvl?.stacks?.get(id.toString())?.let { stack ->
            stack.purposes.forEach { handleConsent(it, DataType.PURPOSES) }
            stack.specialFeatures.forEach { handleConsent(it, DataType.SPECIAL_FEATURES) }
        }
    }

    /**
     * Returns the value of the display type currently shown
     */
    fun getDisplayType() = this.currentDisplayType.value

    /**
     * Sets the display type for the regulation, logs the start event and sends the init log
     */
    fun displayConsentUi(regulation: Regulation, isMandatory : Boolean = false) {
        when (regulation) {
            Regulation.CCPA -> {
                this.currentDisplayType = DisplayType.CCPA
            }
            Regulation.GDPR -> {
                // GDPR selects MANDATORY only when isMandatory is true.
                this.currentDisplayType = if (isMandatory) DisplayType.MANDATORY else DisplayType.CHANGE_OF_CONSENT
            }
        }
        // The value is the regulation's string form followed by "_1".
        tracking.pushEvent(UIInteractions.START_ON_PAGE.value, "${regulation}_1")
        // The new id is created after the start event is pushed and before the init log is
        // launched.
        sessionID = UUID.randomUUID()
        // Runs on GlobalScope, so the init log is not cancelled with any screen lifecycle.
        GlobalScope.launch(Dispatchers.IO) { tracking.sendInitLog(regulation) }
    }

    fun handleAllLegitimate(actionTag: UIInteractions) {
        // The action tag's string form is the event name, and the code carries no id.
        tracking.pushEvent(actionTag.toString(), "_legitimatePurposesConsents")
    }

    /**
     * Logs the consent click and sends the done log, emitting its result
     */
    fun consentAllAcceptation(actionTag: UIInteractions, regulation: Regulation): LiveData<String> {
        lateinit var event: String
        // Stays null for SAVE_AND_EXIT. Any tag other than the three named ones is logged as
        // partial consent with false.
        var allAcceptance: Boolean? = null
        when (actionTag) {
            UIInteractions.ACCEPT_ALL -> {
                event = UIInteractions.ACCEPT_ALL.toString()
                allAcceptance = true
            }
            UIInteractions.REJECT_ALL -> {
                event = UIInteractions.REJECT_ALL.toString()
                allAcceptance = false
            }
            UIInteractions.SAVE_AND_EXIT -> {
                event = UIInteractions.SAVE_AND_EXIT.toString()
            }
            else -> {
                event = UIInteractions.PARTIAL_CONSENT.toString()
                allAcceptance = false
            }
        }

        tracking.pushEvent(event, "click")
        // The liveData builder runs sendDoneLog only once the LiveData gains an active observer,
        // and it emits one result.
        return liveData {
            emit(tracking.sendDoneLog(
                allAcceptance,
                ServiceLocator.storage.getStringPreference(SharedStorageKeys.TC_STRING),
                ServiceLocator.storage
                    .getStringPreference(SharedStorageKeys.NON_IAB_CONSENT_ENCODED),
                regulation = regulation))
        }
    }

    /**
     * Wrapper for data logging
     */
    fun trackEvent(identifier: String, value: String) {
        tracking.pushEvent(identifier, value)
    }

    suspend fun trackNavigation(regulation: Regulation, page: Int) {
        // The page number is pushed as the value before the navigation log is sent.
        tracking.pushEvent(UIInteractions.GO_TO_PAGE.value, page.toString())
        tracking.sendNavigationLog(regulation)
    }

    /**
     * Returns the current session id for log references
     */
    fun getSessionId(): String = sessionID.toString()

}

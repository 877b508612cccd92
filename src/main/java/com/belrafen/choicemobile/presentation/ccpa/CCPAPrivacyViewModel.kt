package com.belrafen.choicemobile.presentation.ccpa

import androidx.lifecycle.ViewModel
import com.belrafen.choicemobile.ChoiceCmpCallback
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.core.model.portalconfig.PrivacyAcceptance
import com.belrafen.choicemobile.core.model.tracking.Regulation
import com.belrafen.choicemobile.core.model.tracking.Tracking
import com.belrafen.choicemobile.data.model.CCPAScreen
import com.belrafen.choicemobile.data.storage.SharedStorage
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * ViewModel for the CCPA privacy compliance screen.
 *
 * Manages the display and interaction logic for CCPA consent, providing methods to:
 * - Determine if consent has been given by the user
 * - Retrieve screen text content and UI labels
 * - Check the visibility of various links and UI components
 * - Store user consent preferences in shared storage
 * - Send consent data to tracking systems and notify callbacks
 *
 * The ViewModel parses IAB US Privacy strings to extract opt-out status
 * and determines how UI elements should be displayed based on portal configuration.
 *
 * **Dependencies:**
 * - [SharedStorage]: For persisting privacy preferences
 * - [ChoiceCmpCallback]: For notifying consent completion
 * - [CCPAScreen]: Screen text content configuration
 * - [PortalConfig]: Portal configuration including label texts and link settings
 * - [Tracking]: For tracking and logging
 */
class CCPAPrivacyViewModel(
    private val sharedStorage: SharedStorage,
    private val callback: ChoiceCmpCallback?,
    private val screenTexts: CCPAScreen,
    private val portalConfig: PortalConfig?,
    private val tracking: Tracking
) : ViewModel()
{
    companion object
    {
        /** Start index of the opt-out section in the IAB US Privacy string format */
        private const val OPTED_OUT_START = 2

        /** End index (exclusive) of the opt-out section in the IAB US Privacy string format */
        private const val OPTED_OUT_END = 3
    }

    /**
     * Checks whether the stored privacy string records consent.
     *
     * Reads the privacy string from shared storage and compares its opt-out value
     * with [PrivacyAcceptance.YES].
     *
     * @return `true` if the stored opt-out value is YES, `false` otherwise or if nothing is stored
     */
    fun hasBeenConsentGiven(): Boolean
    {
        // This is false both when nothing is stored (an empty string) and when the stored
        // character differs from YES.
        return getOptedOutValue() == PrivacyAcceptance.YES.value
    }

    /**
     * Retrieves the title text for the CCPA screen.
     *
     * @return The screen title from the CCPA screen configuration
     */
    fun getTitle(): String
    {
        return screenTexts.title
    }

    /**
     * Retrieves the body text for the CCPA screen.
     *
     * @return The first element of the body text list, or empty string if the body is empty
     */
    fun getBody(): String
    {
        // Only the first body entry is shown; any further entries are ignored.
        return if (screenTexts.body.isNotEmpty()) screenTexts.body.first() else ""
    }

    /**
     * Determines whether the CCPA container links should be visible.
     *
     * Returns `true` if CCPA links should be displayed based on portal configuration.
     * When `suppressCcpaLinks` is set to true in config, links are hidden.
     *
     * @return `true` if links should be visible, `false` if suppressed by configuration
     */
    fun getCCPAContainerLinksVisibility(): Boolean
    {
        // The links are shown unless suppression is explicitly true; a missing portal config or a
        // missing flag counts as not suppressed.
        return !(portalConfig?.coreConfig?.suppressCcpaLinks ?: false)
    }

    /**
     * Retrieves the text for the "Delete Data" link.
     *
     * @return The delete data link text from the premium UI labels, or empty string if not configured
     */
    fun getDeleteDataLinkText(): String
    {
        return portalConfig?.premiumUiLabels?.uspDeleteDataLinkText ?: ""
    }

    /**
     * Retrieves the text for the "Access Data" link.
     *
     * @return The access data link text from the premium UI labels, or empty string if not configured
     */
    fun getAccessDataLinkText(): String
    {
        return portalConfig?.premiumUiLabels?.uspAccessDataLinkText ?: ""
    }

    /**
     * Retrieves the text for the "Privacy Policy" link.
     *
     * @return The privacy policy link text from the premium UI labels, or empty string if not configured
     */
    fun getPrivacyPolicyLinkText(): String
    {
        return portalConfig?.premiumUiLabels?.uspPrivacyPolicyLinkText ?: ""
    }

    /**
     * Determines whether the "Delete Data" link should be visible.
     *
     * Returns `true` if:
     * - The delete data link text is not empty
     * - A delete data link URL is configured
     *
     * @return `true` if the link should be displayed, `false` otherwise
     */
    fun getDeleteDataLinkVisibility(): Boolean
    {
        // Both the label and the URL must be non-empty. The `== true` makes a null config or a
        // null URL count as hidden.
        return getDeleteDataLinkText().isNotEmpty() && portalConfig?.coreConfig?.uspDeleteDataLink?.isNotEmpty() == true
    }

    /**
     * Determines whether the "Access Data" link should be visible.
     *
     * Returns `true` if:
     * - The access data link text is not empty
     * - An access data link URL is configured
     *
     * @return `true` if the link should be displayed, `false` otherwise
     */
    fun getAccessDataLinkVisibility(): Boolean
    {
        // This follows the same rule as the delete link: a label and a URL are both required, and
        // a null value counts as hidden.
        return getAccessDataLinkText().isNotEmpty() && portalConfig?.coreConfig?.uspAccessDataLink?.isNotEmpty() == true
    }

    /**
     * Determines whether the "Privacy Policy" link should be visible.
     *
     * Returns `true` if:
     * - The privacy policy link text is not empty
     * - A privacy policy link URL is configured
     *
     * @return `true` if the link should be displayed, `false` otherwise
     */
    fun getPrivacyPolicyLinkVisibility(): Boolean
    {
        // This follows the same rule as the delete link: a label and a URL are both required, and
        // a null value counts as hidden.
        return getPrivacyPolicyLinkText().isNotEmpty() && portalConfig?.coreConfig?.uspPrivacyPolicyLink?.isNotEmpty() == true
    }

    /**
     * Retrieves the URL for the "Delete Data" link.
     *
     * @return The delete data link URL, or empty string if not configured
     */
    fun getDeleteDataLink(): String
    {
        return portalConfig?.coreConfig?.uspDeleteDataLink ?: ""
    }

    /**
     * Retrieves the URL for the "Access Data" link.
     *
     * @return The access data link URL, or empty string if not configured
     */
    fun getAccessDataLink(): String
    {
        return portalConfig?.coreConfig?.uspAccessDataLink ?: ""
    }

    /**
     * Retrieves the URL for the "Privacy Policy" link.
     *
     * @return The privacy policy link URL, or empty string if not configured
     */
    fun getPrivacyPolicyLink(): String
    {
        return portalConfig?.coreConfig?.uspPrivacyPolicyLink ?: ""
    }

    /**
     * Retrieves the opt-out value from the stored IAB US Privacy string.
     *
     * Extracts characters at index [OPTED_OUT_START] to [OPTED_OUT_END] from the
     * privacy string.
     *
     * @return The opt-out character, or empty string if no privacy string exists
     */
    private fun getOptedOutValue(): String
    {
        val uspPrivacyString = sharedStorage.getStringPreference(SharedStorageKeys.PRIVACY_STRING)
        // Only the single character at index 2 is read; the string is assumed to be at least three
        // characters long once it is non-empty, otherwise substring throws
        // StringIndexOutOfBoundsException.
        return if (uspPrivacyString.isNotEmpty()) uspPrivacyString.substring(OPTED_OUT_START, OPTED_OUT_END)
        else ""
    }

    /**
     * Stores the user's privacy consent preference and triggers related actions.
     *
     * This method performs the following:
     * 1. Converts the consent boolean to a [PrivacyAcceptance] value
     * 2. Takes the Lspact value from the portal configuration, or NO if no privacy string is stored yet
     * 3. Stores the new IAB US Privacy string in shared storage
     * 4. Notifies the callback with the new consent string
     * 5. Logs the consent action asynchronously via the tracking system
     *
     * @param chxConsent `true` if the user has consented (opted in), `false` otherwise
     */
    fun setIABUSPrivacyString(chxConsent: Boolean)
    {
        // The parameter name says consent, but the value is stored as the opted-out field of the
        // privacy string.
        val chxConsentValue = PrivacyAcceptance.fromValue(chxConsent)
        // The first save, with nothing stored yet, always writes NO for lspact; only later saves
        // take the value from the portal configuration, so the stored lspact can change between
        // the first and second choice.
        val existingLspact: PrivacyAcceptance = if (sharedStorage.getStringPreference(SharedStorageKeys.PRIVACY_STRING)
                .isEmpty()
        ) PrivacyAcceptance.NO
        else PrivacyAcceptance.fromValue(portalConfig?.coreConfig?.uspLspact)
        // The callback below reads the string back from storage, so it must run after this write;
        // moving it earlier would report the previous consent string.
        sharedStorage.setUSPrivacyPreference(
            optOut = chxConsentValue, lspact = existingLspact
        )
        callback?.onCCPAConsentGiven(sharedStorage.getStringPreference(SharedStorageKeys.PRIVACY_STRING))
        // The log runs on GlobalScope rather than a ViewModel scope, so it is not cancelled when
        // the screen closes and may finish after this ViewModel is cleared. The method returns
        // before the log is sent.
        GlobalScope.launch(Dispatchers.IO) {
            sendDoneLog(chxConsent)
        }
    }

    /**
     * Sends a tracking log for the completed consent action.
     *
     * Retrieves the updated privacy string from storage and sends it along with
     * the consent decision to the tracking system.
     *
     * @param chxConsent `true` if the user consented, `false` otherwise
     */
    private suspend fun sendDoneLog(chxConsent: Boolean)
    {
        // Storage is read again here instead of receiving the string from the caller. The log
        // therefore carries whatever is stored when this coroutine runs, which is normally the
        // value just written by setUSPrivacyPreference.
        val uspPrivacyString = sharedStorage.getStringPreference(SharedStorageKeys.PRIVACY_STRING)
        // The two nulls leave the non-CCPA fields of the shared done log empty for this
        // regulation.
        tracking.sendDoneLog(chxConsent, null, null, uspPrivacyString, Regulation.CCPA)
    }
}

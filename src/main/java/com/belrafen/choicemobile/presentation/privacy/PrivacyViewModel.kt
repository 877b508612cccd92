/*
 * Supplies PrivacyDialog with the initial-screen texts, the disagree button's visibility and the
 * publisher logo, and performs the two consent actions. The text getters read fields of the
 * InitScreen passed in, and the logo is the repository's LiveData. Both actions save consent
 * through ConsentRepository and return the LiveData of a GDPR UI tracking call, which the dialog
 * observes before dismissing.
 */
package com.belrafen.choicemobile.presentation.privacy

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.belrafen.choicemobile.core.model.TCModel
import com.belrafen.choicemobile.core.model.tracking.Regulation
import com.belrafen.choicemobile.core.model.tracking.UI
import com.belrafen.choicemobile.core.model.tracking.UIInteractions
import com.belrafen.choicemobile.data.model.InitScreen
import com.belrafen.choicemobile.data.repository.ConsentRepository
import com.belrafen.choicemobile.data.repository.PortalConfigRepository

class PrivacyViewModel constructor(
    private val tcModel: TCModel,
    private val portalConfigRepository: PortalConfigRepository,
    private val consentRepository: ConsentRepository,
    private val disagreeButtonShowing: Boolean,
    private val initScreen: InitScreen) : ViewModel() {

    fun getTitle(): String {
        return initScreen.title
    }

    fun getBody(): String {
        return initScreen.body
    }

    fun getAgreeButtonText(): String {
        return initScreen.accept
    }

    fun getDisagreeButtonText(): String {
        return initScreen.reject
    }

    fun getOptionButtonText(): String {
        return initScreen.settings
    }

    fun getConsentLinkText(): String {
        return initScreen.consentLink
    }

    fun getPrivacyPolicyLink(): String {
        return initScreen.privacyPolicyLink
    }

    fun getPrivacyPolicyLinkText(): String {
        return initScreen.privacyPolicyLinkText
    }

    fun getPublisherLogo(): LiveData<Bitmap> {
        return portalConfigRepository.publisherLogo
    }

    fun getDisagreeButtonVisibility(): Int {
        // Maps the configured flag to a View visibility constant so the dialog can assign it
        // directly.
        return  if (disagreeButtonShowing) View.VISIBLE else View.GONE
    }

    fun agreeButtonClick(): LiveData<String> {
        // setAll runs before saving, so the persisted consent reflects it.
        tcModel.setAll()
        consentRepository.saveConsent()
        return UI.consentAllAcceptation(UIInteractions.ACCEPT_ALL, Regulation.GDPR)
    }

    fun disagreeButtonClick(): LiveData<String> {
        // The model is not changed before saving here, so what gets persisted is whatever state
        // tcModel already holds.
        consentRepository.saveConsent()
        return UI.consentAllAcceptation(UIInteractions.REJECT_ALL, Regulation.GDPR)
    }
}

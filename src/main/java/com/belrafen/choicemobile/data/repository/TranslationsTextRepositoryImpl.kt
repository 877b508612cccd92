/*
 * Holds the last loaded translations and the current portal config, and builds each screen's texts
 * by laying non-empty portal labels over the translated defaults. setPortalConfig should come
 * before getTextTranslations, because both the language and the labels are read from the current
 * config. Until a load succeeds, the getters work on the empty TranslationsText defaults. The
 * getters return copies and never change the stored texts.
 */
package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.belrafen.choicemobile.BuildConfig
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.data.model.CCPAScreen
import com.belrafen.choicemobile.data.model.InitScreen
import com.belrafen.choicemobile.data.model.LegInterestScreen
import com.belrafen.choicemobile.data.model.OptionsScreen
import com.belrafen.choicemobile.data.model.PartnerDetailLabel
import com.belrafen.choicemobile.data.model.PartnerScreen
import com.belrafen.choicemobile.data.model.StacksScreen
import com.belrafen.choicemobile.data.model.TranslationsText
import com.belrafen.choicemobile.data.network.NetworkUtil
import com.belrafen.choicemobile.data.network.RequestApi
import com.belrafen.choicemobile.data.resolver.JsonResolver
import com.belrafen.choicemobile.data.storage.SharedStorage
import com.belrafen.choicemobile.data.storage.SharedStorageKeys
import kotlinx.coroutines.Dispatchers

/**
 * Screen texts: the translations file of the portal language (stored as TRANSLATIONS_TEXT),
 * overridden by the portal config's labels where those are set.
 */
internal class TranslationsTextRepositoryImpl(
    private val networkUtil: NetworkUtil,
    private val requestApi: RequestApi,
    private val storage: SharedStorage
) : TranslationsTextRepository {
    /**
     * setPortalConfig replaces this rather than merging into it, and the labels getter always
     * reads the current one.
     */
    private var portalConfig = PortalConfig()
    /**
     * This is written by a successful load and read by the getters; a failed load keeps the
     * previous texts.
     */
    private var texts = TranslationsText()
    private val labels get() = portalConfig.coreUiLabels

    override fun setPortalConfig(portalConfig: PortalConfig) {
        this.portalConfig = portalConfig
    }

    override fun getTextTranslations(): LiveData<TranslationsText> = liveData(Dispatchers.IO) {
        // An empty portal language falls back to English and the code is lower-cased, e.g. "DE"
        // loads translations/de.json.
        val lang = portalConfig.coreConfig.lang_.ifEmpty { "en" }.lowercase()
        fetchJson(networkUtil, requestApi, translationsUrl(lang), JsonResolver(TranslationsText::class.java)) {
            storage.setStringPreference(SharedStorageKeys.TRANSLATIONS_TEXT, it)
        }?.let {
            // This is stored before emit, so observers that call the getters on the new value see
            // these texts.
            texts = it
            emit(it)
        }
    }

    override fun getInitScreenTexts(): InitScreen = with(texts.initScreen) {
        // The body label follows the consent scope: "service" and "group" pick their own labels,
        // and any other value, including an empty one, picks the global label. An empty pick falls
        // back to the translated body.
        val body = when (portalConfig.coreConfig.consentScope) {
            "service" -> labels.initScreenBodyService
            "group" -> labels.initScreenBodyGroup
            else -> labels.initScreenBodyGlobal
        }
        // privacyPolicyLink has no portal override and keeps its translated value.
        copy(
            title = labels.initScreenTitle.or(title),
            body = body.or(this.body),
            accept = labels.agreeButton.or(accept),
            reject = labels.initScreenRejectButton.or(reject),
            settings = labels.initScreenSettingsButton.or(settings),
            consentLink = labels.purposeScreenVendorLink.or(consentLink),
            privacyPolicyLinkText = labels.privacyPolicyLabel.or(privacyPolicyLinkText)
        )
    }

    override fun getOptionsScreenTexts(): OptionsScreen = with(texts.optionsScreen) {
        // titleText, bodyText, consentLabel and otherPreferencesText keep their translated values.
        // The portal's on, off and multi labels map to all, none and some, the state labels of the
        // stack rows.
        copy(
            legitimateInterestLink = labels.legitimateInterestLink.or(legitimateInterestLink),
            purposesLabel = labels.purposesLabel.or(purposesLabel),
            specialPurposesAndFeaturesLabel = labels.specialPurposesAndFeatures.or(specialPurposesAndFeaturesLabel),
            agreeToAllButtonText = labels.agreeAllButton.or(agreeToAllButtonText),
            saveAndExitButtonText = labels.saveAndExitButton.or(saveAndExitButtonText),
            legalDescriptionTextLabel = labels.legalDescription.or(legalDescriptionTextLabel),
            closeLabel = labels.back.or(closeLabel),
            allLabel = labels.onLabel.or(allLabel),
            noneLabel = labels.offLabel.or(noneLabel),
            someLabel = labels.multiLabel.or(someLabel)
        )
    }

    /**
     * CCPA texts come only from the translations file; the portal has no override for them.
     */
    override fun getCCPAScreenText(): CCPAScreen = texts.ccpaScreen

    override fun getPartnersDetailLabels(): PartnerDetailLabel = with(texts.partnerDetailLabel) {
        copy(
            purposesLabel = labels.purposesLabel.or(purposesLabel),
            legitimateInterestLabel = labels.legitimateInterestPurposesLabel.or(legitimateInterestLabel),
            specialPurposesLabel = labels.specialPurposesLabel.or(specialPurposesLabel),
            featuresLabel = labels.featuresLabel.or(featuresLabel),
            specialFeaturesLabel = labels.specialFeaturesLabel.or(specialFeaturesLabel),
            privacyPolicyLabel = labels.privacyPolicyLabel.or(privacyPolicyLabel),
            storageDisclosureLabel = labels.storageDisclosureLabel.or(storageDisclosureLabel),
            cookieMaxAgeLabel = labels.cookieMaxAgeLabel.or(cookieMaxAgeLabel),
            daysLabel = labels.daysLabel.or(daysLabel),
            secondsLabel = labels.secondsLabel.or(secondsLabel),
            cookieAccessLabel = labels.cookieAccessLabel.or(cookieAccessLabel),
            yesLabel = labels.yesLabel.or(yesLabel),
            noLabel = labels.noLabel.or(noLabel)
        )
    }

    override fun getPartnerScreenTexts(): PartnerScreen = with(texts.partnerScreen) {
        // Only the body can be overridden; the title, search hint and accept texts stay
        // translated.
        copy(body = labels.vendorScreenBody.or(body))
    }

    override fun getLegInterestScreenTexts(): LegInterestScreen = with(texts.legInterestScreen) {
        copy(
            body = labels.legitimateScreenBody.or(body),
            objected = labels.legitimateScreenObjected.or(objected),
            objectAllButton = labels.objectAllButton.or(objectAllButton),
            accept = labels.legitimateScreenAccept.or(accept)
        )
    }

    /**
     * Stack screen texts, like the CCPA ones, have no portal override.
     */
    override fun getStacksScreenTexts(): StacksScreen = texts.stacksScreen

    /**
     * Example: null or "" keeps the fallback, while " " replaces it, because a blank string counts
     * as set.
     */
    private fun String?.or(fallback: String) = if (isNullOrEmpty()) fallback else this

    companion object {
        fun translationsUrl(lang: String) = BuildConfig.BELRAFEN_BASE_URL + "mobile/translations/$lang.json"
    }
}

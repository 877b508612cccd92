/*
 * Declares the access point for the consent screens' localized texts. The whole TranslationsText
 * is exposed as observable LiveData, while each screen's section (init, options, CCPA, partner
 * details, partners, legitimate interest, stacks) is returned directly by its own getter.
 * setPortalConfig is the one input method and takes the portal configuration.
 */
package com.belrafen.choicemobile.data.repository

import androidx.lifecycle.LiveData
import com.belrafen.choicemobile.core.model.portalconfig.PortalConfig
import com.belrafen.choicemobile.data.model.CCPAScreen
import com.belrafen.choicemobile.data.model.InitScreen
import com.belrafen.choicemobile.data.model.LegInterestScreen
import com.belrafen.choicemobile.data.model.OptionsScreen
import com.belrafen.choicemobile.data.model.PartnerDetailLabel
import com.belrafen.choicemobile.data.model.PartnerScreen
import com.belrafen.choicemobile.data.model.StacksScreen
import com.belrafen.choicemobile.data.model.TranslationsText

internal interface TranslationsTextRepository {
    /**
     * Returned as LiveData, so callers observe the text set and get later values as they are
     * posted, unlike the direct getters below.
     */
    fun getTextTranslations(): LiveData<TranslationsText>

    fun getInitScreenTexts(): InitScreen

    fun getOptionsScreenTexts(): OptionsScreen

    fun getCCPAScreenText(): CCPAScreen

    fun getPartnersDetailLabels(): PartnerDetailLabel

    fun getPartnerScreenTexts(): PartnerScreen

    fun getLegInterestScreenTexts(): LegInterestScreen

    fun getStacksScreenTexts(): StacksScreen

    /**
     * The only method here that takes input; the getters themselves take no arguments.
     */
    fun setPortalConfig(portalConfig: PortalConfig)
}

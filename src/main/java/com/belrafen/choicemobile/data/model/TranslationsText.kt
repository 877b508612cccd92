package com.belrafen.choicemobile.data.model

/**
 * The translations file of one language: the texts of every screen. Labels of the portal
 * config override them where set (TranslationsTextRepositoryImpl).
 */
data class TranslationsText(
    val initScreen: InitScreen = InitScreen(),
    val optionsScreen: OptionsScreen = OptionsScreen(),
    val ccpaScreen: CCPAScreen = CCPAScreen(),
    val partnerDetailLabel: PartnerDetailLabel = PartnerDetailLabel(),
    val partnerScreen: PartnerScreen = PartnerScreen(),
    val legInterestScreen: LegInterestScreen = LegInterestScreen(),
    val stacksScreen: StacksScreen = StacksScreen()
)

/*
 * Label texts, each null by default, and a list of publisher custom links, empty by default, held
 * in PortalConfig.premiumUiLabels.
 */
package com.belrafen.choicemobile.core.model.portalconfig

import com.belrafen.choicemobile.data.model.PublisherCustomLink

data class PremiumUiLabels(
    val uspDeleteDataLinkText: String? = null,
    val uspAccessDataLinkText: String? = null,
    val uspPrivacyPolicyLinkText: String? = null,
    val initScreenCustomLinks: List<PublisherCustomLink> = emptyList()
)

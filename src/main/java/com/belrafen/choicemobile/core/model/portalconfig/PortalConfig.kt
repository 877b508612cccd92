package com.belrafen.choicemobile.core.model.portalconfig

import com.belrafen.choicemobile.data.model.CoreUiLabels

/**
 * The publisher's portal configuration, read from the server's JSON (Gson) and copied field by
 * field into the shared instance by ChoiceCmpViewModel.updatePortalConfig.
 */
class PortalConfig {
    internal var coreConfig: CoreConfig = CoreConfig()
    var premiumProperties: PremiumProperties = PremiumProperties()
    var nonIabVendorsInfo: NonIabVendorsInfo = NonIabVendorsInfo()
    var coreUiLabels: CoreUiLabels = CoreUiLabels()
    var premiumUiLabels: PremiumUiLabels = PremiumUiLabels()
}

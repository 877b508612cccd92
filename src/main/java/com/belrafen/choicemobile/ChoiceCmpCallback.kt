package com.belrafen.choicemobile

import com.belrafen.choicemobile.model.ChoiceError

/**
 * What the host hears from the library.
 */
interface ChoiceCmpCallback {

    /** A load or a step failed; the library keeps the host running. */
    fun onCmpError(error: ChoiceError)

    /** The CCPA screen stored this US privacy string. */
    fun onCCPAConsentGiven(consentString: String)

    /** The GDPR consent was saved as this TC string. */
    fun onConsentGiven(tcString: String)
}

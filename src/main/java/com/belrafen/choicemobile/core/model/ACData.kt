package com.belrafen.choicemobile.core.model

/**
 * Model class to hold data for Additional Consent.
 */
data class ACData(

  val acString: String? = null

)

package com.belrafen.choicemobile.model

/**
 * The stored portal config, as the JSON the server sent.
 */
data class ChoiceConfig(val portalConfig: String)

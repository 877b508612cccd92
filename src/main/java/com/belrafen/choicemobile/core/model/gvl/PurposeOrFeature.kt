package com.belrafen.choicemobile.core.model.gvl

/**
 * Provides an enumeration for differentiating between the different high-level TCF entities of
 * [Purpose]s and [Feature]s.
 */
enum class PurposeOrFeature { FEATURE, PURPOSE, SPECIAL_FEATURE, SPECIAL_PURPOSE }

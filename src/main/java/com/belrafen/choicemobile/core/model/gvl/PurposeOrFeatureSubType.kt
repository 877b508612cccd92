package com.belrafen.choicemobile.core.model.gvl

/**
 * Provides an enumeration for differentiating between the different purposes sub-types.
 */
enum class PurposeOrFeatureSubType { CONSENT, FLEXIBLE, LEG_INT }

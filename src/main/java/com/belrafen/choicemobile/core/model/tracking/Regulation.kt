/*
 * Two regulations; Tracking sends a constant's name as the "regulation" field.
 */
package com.belrafen.choicemobile.core.model.tracking

enum class Regulation {
    GDPR,
    CCPA
}

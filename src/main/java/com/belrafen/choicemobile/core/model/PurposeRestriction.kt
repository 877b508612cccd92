package com.belrafen.choicemobile.core.model

/** A restriction of one purpose; [hash] ("purposeId-type") keys it in a [PurposeRestrictionVector]. */
data class PurposeRestriction(val purposeId: Int, val restrictionType: RestrictionType) {

    val hash: String get() = "$purposeId$SEPARATOR${restrictionType.value}"

    companion object {
        private const val SEPARATOR = "-"

        fun unHash(hash: String): PurposeRestriction {
            val parts = hash.split(SEPARATOR)
            return PurposeRestriction(parts[0].toInt(), RestrictionType.fromValue(parts[1].toInt()))
        }
    }
}

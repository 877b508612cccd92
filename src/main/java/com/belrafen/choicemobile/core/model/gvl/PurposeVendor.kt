package com.belrafen.choicemobile.core.model.gvl

/**
 * A class containing the vendor IDs for each purpose.
 *
 * @property legInt the IDs of the vendors declaring a legitimate interest for the purpose
 * @property consent the IDs of the vendors declaring consent for the purpose
 * @property flexible the IDs of the vendors declaring the purpose as flexible
 */
internal data class PurposeVendor(
        val legInt: MutableSet<Int> = mutableSetOf(),
        val consent: MutableSet<Int> = mutableSetOf(),
        val flexible: MutableSet<Int> = mutableSetOf()
)

package com.belrafen.choicemobile.core.model

import com.belrafen.choicemobile.core.model.gvl.GVL

/**
 * Publisher restrictions: restriction hash to vendor ids. Besides the added entries, the
 * publisher's consent and LI restriction ids apply to the GVL's vendors that declare those
 * purposes flexible; they are resolved when read, so a GVL loaded later is still used.
 */
class PurposeRestrictionVector(var gvl: GVL?) {
    private val added = sortedMapOf<String, MutableSet<Int>>()
    private var consentRestrictionIds: List<Int> = emptyList()
    private var liRestrictionIds: List<Int> = emptyList()
    private var length = 0

    /** Bits the decoder read for this vector. */
    val bitLength: Int get() = length

    fun setBitLength(bitLength: Int) {
        length = bitLength
    }

    fun setConsentRestrictionIds(ids: List<Int>) {
        consentRestrictionIds = ids
    }

    fun setLiRestrictionIds(ids: List<Int>) {
        liRestrictionIds = ids
    }

    fun add(vendorId: Int, purposeRestriction: PurposeRestriction) {
        added.getOrPut(purposeRestriction.hash) { sortedSetOf() }.add(vendorId)
    }

    /** Number of distinct restrictions (purpose and type). */
    fun size(): Int = restrictions().size

    fun isEmpty(): Boolean = size() == 0

    fun forEach(action: (String, Set<Int>) -> Unit) = restrictions().forEach { (hash, ids) -> action(hash, ids) }

    private fun restrictions(): Map<String, Set<Int>> {
        val all = sortedMapOf<String, MutableSet<Int>>()
        added.forEach { (hash, ids) -> all.getOrPut(hash) { sortedSetOf() }.addAll(ids) }
        fun addFlexible(purposeIds: List<Int>, type: RestrictionType) = purposeIds.forEach { purposeId ->
            gvl?.vendors?.values?.filter { it.flexiblePurposes.contains(purposeId) }?.forEach {
                all.getOrPut(PurposeRestriction(purposeId, type).hash) { sortedSetOf() }.add(it.id)
            }
        }
        addFlexible(consentRestrictionIds, RestrictionType.REQUIRE_CONSENT)
        addFlexible(liRestrictionIds, RestrictionType.REQUIRE_LI)
        return all.filterValues { it.isNotEmpty() }
    }
}

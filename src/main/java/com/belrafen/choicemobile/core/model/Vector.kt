package com.belrafen.choicemobile.core.model

import java.util.SortedMap

/**
 * Ids mapped to a Boolean. An id once set or unset is "owned": setAllOwnedItems and
 * unsetAllOwnedItems flip all owned ids, [clear] forgets them.
 */
class Vector {
    private val items: SortedMap<Int, Boolean> = sortedMapOf()

    /** Bits a decoder read for this vector. */
    var bitLength: Int = 0

    /** Owned ids, set or not. */
    val keys: Set<Int> get() = items.keys.toSet()

    /** Number of ids set. */
    val size: Int get() = items.count { it.value }

    /** Highest id set, 0 if none. */
    val maxId: Int get() = items.filterValues { it }.keys.maxOrNull() ?: 0

    fun set(id: Int) {
        items[id] = true
    }

    /** Sets ids given as strings, as GVL map keys are. */
    @JvmName("setStringIds")
    fun set(ids: Collection<String>) = ids.forEach { set(it.toInt()) }

    /** Sets every id set in [vector]. */
    fun set(vector: Vector) = vector.items.filterValues { it }.keys.forEach { set(it) }

    fun unset(id: Int) {
        items[id] = false
    }

    fun unset(ids: Collection<Int>) = ids.forEach { unset(it) }

    /** Whether [id] is owned, set or not. */
    fun contains(id: Int): Boolean = items.containsKey(id)

    operator fun get(id: Int): Boolean? = items[id]

    fun setAllOwnedItems() = items.keys.forEach { items[it] = true }

    fun unsetAllOwnedItems() = items.keys.forEach { items[it] = false }

    fun clear() = items.clear()

    fun getMap(): Map<Int, Boolean> = items.toMap()

    override fun toString(): String = items.toString()
}

package app.util.map

import app.base.f_2

/**
 * Skeletal entry set that derives [contains] and [remove] from [containsEntry]
 * and [removeEntry].
 *
 * Subclasses implement the two abstract methods that check for and remove
 * specific entries from the backing map.
 *
 * @param E The entry type, must extend [Map.Entry].
 */
abstract class EntrySet<E : Map.Entry<K, V>, K, V> : f_2<E>() {

    /**
     * Returns whether the given [entry] is present in the backing map.
     *
     * @param entry The entry to look for, as a [Map.Entry] instance.
     * @return True if the entry is present, false otherwise.
     */
    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    /**
     * Removes the given [entry] from the backing map.
     *
     * @param entry The entry to remove, as a [Map.Entry] instance.
     * @return True if the entry was found and removed, false otherwise.
     */
    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean

    /**
     * Returns true if the entry set contains the given [element].
     *
     * The element must be a [Map.Entry] whose key and value match a present entry in the backing map.
     *
     * @param element The entry to check for.
     * @return True if the entry is present in the backing map.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)

    /**
     * Removes the entry matching the given [element] from the backing map.
     *
     * @param element The entry to remove, as a [Map.Entry] instance.
     * @return True if the entry was found and removed, false otherwise.
     */
    final override fun remove(element: E): Boolean = removeEntry(element)
}

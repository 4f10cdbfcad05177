/*
 * Read-only list of enum constants that finds elements by ordinal rather than by scanning. It
 * serializes as EnumEntriesHolder.
 */
package util.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(),
  EnumEntries<T>, Serializable {
  override val size: Int get() = entries.size

  /**
   * Looks up the element's ordinal slot: ordinal 2 checks entries[2], and an ordinal beyond the
   * array gives false.
   */
  fun containsElement(element: T): Boolean = entries.getOrNull(element.ordinal) == element

  override operator fun contains(element: T): Boolean = containsElement(element)

  override fun get(index: Int): T {
    checkElementIndex(index, entries.size)
    return entries[index]
  }

  fun indexOfElement(element: T): Int {
    val ordinal = element.ordinal
    return if (entries.getOrNull(ordinal) != element) -1 else ordinal
  }

  /**
   * An element can sit only at its ordinal, so its last index equals its first.
   */
  fun lastIndexOfElement(element: T): Int = indexOf(element)

  override fun indexOf(element: T) = indexOfElement(element)
  override fun lastIndexOf(element: T) = lastIndexOfElement(element)

  private fun writeReplace(): Any = EnumEntriesHolder(entries)
}

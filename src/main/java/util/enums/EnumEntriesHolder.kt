package util.enums

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class EnumEntriesHolder<E : Enum<E>>(entries: Array<E>) : Serializable {
  /**
   * Only the enum class is kept; on reading back, the list is rebuilt from that class's current
   * constants.
   */
  private val enumClass = entries.javaClass.componentType as Class<E>

  private fun readResolve(): Any = EnumEntriesFactory.create(enumClass.enumConstants)

  private companion object
}

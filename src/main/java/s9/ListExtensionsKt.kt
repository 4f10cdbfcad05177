/*
 * Builds new lists: a one-element list, or a value placed before another list's items.
 */
package s9

fun <T> singletonList(value: T): List<T> = listOf(value)

fun <T> prependAll(prefix: T, other: List<T>): List<T> {
    val list = mutableListOf<T>()
    list.add(prefix)
    list.addAll(other)
    return list
}

/*
 * Copies a list and swaps in replacement for items equal to target or accepted by predicate.
 */
package s9

fun <T> List<T>.replaceMatching(target: T, replacement: T, predicate: ((T) -> Boolean)?): List<T> {
    val result = mutableListOf<T>()
    // A null predicate leaves only the equality check.
    for (item in this) { result.add(if (predicate?.invoke(item) == true || item == target) replacement else item) }
    return result
}

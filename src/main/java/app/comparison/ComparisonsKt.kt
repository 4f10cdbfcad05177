/*
 * Compares values that may be null, with nulls sorting first, and hands out one shared
 * natural-order comparator cast to the caller's type.
 */
package app.comparison

fun <T : Comparable<*>?> compareNullsFirst(a: T?, b: T?): Int {
    return if (a === b) 0 else if (a == null) -1 else if (b == null) 1 else (a as Comparable<T>).compareTo(b as T)
}

@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}

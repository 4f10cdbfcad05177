/*
 * Both helpers return a new list and leave the receiver unchanged.
 */
package app.filter2

fun <T> List<Selectable<T>>.toggle(item: T): List<Selectable<T>> =
    map {
        // Every entry equal to item flips, duplicates included, and an absent item changes
        // nothing.
        if (item == it.value) {
            it.copy(isSelected = !it.isSelected)
        } else {
            it
        }
    }

fun <T> List<Selectable<T>>.deselectAll() =
    map { it.copy(isSelected = false) }

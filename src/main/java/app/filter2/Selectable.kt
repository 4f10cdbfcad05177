/*
 * Pairs any option value with whether it is currently chosen.
 */
package app.filter2

data class Selectable<T>(
    val value: T,
    val isSelected: Boolean
)

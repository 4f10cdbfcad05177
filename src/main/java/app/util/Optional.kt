/*
 * requireValue throws IllegalArgumentException when value is null.
 */
package app.util

data class Optional<T>(
    val value: T? = null
) {
    fun requireValue() = requireNotNull(value)
}

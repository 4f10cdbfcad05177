/*
 * Map lookups in both directions that throw IllegalArgumentException, naming the value and map,
 * when nothing matches.
 */
package app.util

fun <K, V> K.getMappedValue(
    mapping: Map<K, V>,
): V {
    return requireNotNull(mapping[this]) { "Unknown value $this for enum mapping $mapping" }
}

fun <T : Enum<T>> Enum<T>.findKeyByValue(
    mapping: Map<String, T>,
): String {
    return requireNotNull(mapping.entries.firstOrNull { it.value == this }?.key) {
        "Can't find key $this in mapping $mapping"
    }
}

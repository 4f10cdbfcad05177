package app.util

fun <K, V> mappedValue(
    value: K,
    mapping: Map<K, V>,
): V {
    // Throws IllegalArgumentException when the key is missing or maps to null.
    return requireNotNull(mapping[value]) { "Unknown value $value for enum mapping $mapping" }
}

fun <T : Enum<T>> Enum<T>.mappedKey(
    mapping: Map<String, T>,
): String {
    // A linear reverse lookup; if several keys share the value, the first in map iteration order
    // wins.
    return requireNotNull(mapping.entries.firstOrNull { it.value == this }?.key) {
        "Can't find key $this in mapping $mapping"
    }
}

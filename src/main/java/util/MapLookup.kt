package util

fun <K, V> K.getMappedValue(values: Map<K, V>): V = values.getValue(this)

fun <K, V> V.findKeyByValue(values: Map<K, V>): K = values.entries.first { it.value == this }.key

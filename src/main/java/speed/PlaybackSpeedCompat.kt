package speed

/** The speed under the name its readers use. */
val PlaybackSpeed.value: Double get() = speed

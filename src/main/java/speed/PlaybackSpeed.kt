package speed

/** The player speed kept in the account's player settings. */
data class PlaybackSpeed(val speed: Double)

package app.settings

/** The player's settings from the remote config: the playback speeds offered. */
data class SettingsItem2(val speeds: List<Double>)

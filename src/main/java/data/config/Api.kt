package data.config

/** The app's settings data (reader presets, links, player speeds, general settings). */
interface Api {
    val dataSourceSet: DataSourceSet
}

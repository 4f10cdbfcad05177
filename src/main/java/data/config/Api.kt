package data.config

/** The app's settings data (reader presets, links, player speeds, general settings). */
interface Api : analytics.AnalyticsApi {
    val dataSourceSet: DataSourceSet

    override fun analyticsTracker() = dataSourceSet
}

package app.settings

/** Report settings: the topics a user picks from when reporting content. */
data class Report(val topics: List<ReportTopic>)

package app.settings

/** The report screen's settings from the remote config: the topics a user can report. */
data class Report(val topics: List<ReportTopic>)

data class ReportTopic(val id: String, val name: String)

/*
 * A report topic's id and its name, as listed in Report.
 */
package app.settings

data class ReportTopic(val id: String, val name: String)

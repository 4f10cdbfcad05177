/*
 * Carries a report topic's id and name, serialized under keys that match the property names.
 */
package app.fenrania.common.models.report

import kotlinx.serialization.Serializable

@Serializable
data class ReportTopicDto(
    val id: String,
    val name: String,
)

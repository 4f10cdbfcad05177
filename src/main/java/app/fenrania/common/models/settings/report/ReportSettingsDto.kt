/*
 * Holds the list of report topics the settings offer, as serialized data.
 */
package app.fenrania.common.models.settings.report

import app.fenrania.common.models.report.ReportTopicDto
import kotlinx.serialization.Serializable

@Serializable
data class ReportSettingsDto(val topics: List<ReportTopicDto>)

/*
 * Groups the report, filter and links settings into one serializable object; none of the three has
 * a default, so decoding fails if any of those keys is missing.
 */
package app.fenrania.common.models.settings

import app.fenrania.common.models.settings.filters.FilterSettingsDto
import app.fenrania.common.models.settings.links.LinksSettingsDto
import app.fenrania.common.models.settings.report.ReportSettingsDto
import kotlinx.serialization.Serializable

@Serializable
data class GeneralSettingsDto(
    val report: ReportSettingsDto,
    val filter: FilterSettingsDto,
    val links: LinksSettingsDto,
)

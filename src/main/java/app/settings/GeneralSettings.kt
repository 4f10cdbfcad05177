/*
 * Groups the report and filter settings into one immutable value.
 */
package app.settings

data class GeneralSettings(
    val report: Report,
    val filter: FilterSettings,
)

/*
 * Converts general, report, filter and link settings DTOs into app settings models. General
 * settings are built by calling the report and filter mappers, and report topics are mapped one by
 * one in list order.
 */
package app.fenrania.mapping2

import app.fenrania.common.models.report.ReportTopicDto
import app.fenrania.common.models.settings.GeneralSettingsDto
import app.fenrania.common.models.settings.filters.FilterSettingsDto
import app.fenrania.common.models.settings.links.LinkSettingsTypeDto
import app.fenrania.common.models.settings.links.LinksSettingsDto
import app.fenrania.common.models.settings.report.ReportSettingsDto
import app.settings.FilterSettings
import app.settings.GeneralSettings
import app.settings.LinksConfig
import app.settings.Report
import app.settings.ReportTopic
import app.settings.SettingsItem

fun GeneralSettingsDto.toGeneralSettings() = GeneralSettings(
    report = report.toReportSettings(),
    filter = filter.toFilterSettings()
)

fun ReportSettingsDto.toReportSettings() = Report(
    topics = topics.map { topic -> topic.toReportTopic() }
)

fun ReportTopicDto.toReportTopic() = ReportTopic(
    id = id,
    name = name
)

/**
 * The two duration bounds are passed by position, so their order must match the FilterSettings
 * constructor.
 */
fun FilterSettingsDto.toFilterSettings() = FilterSettings(durationEdgeShort, durationEdgeLong)

/**
 * Builds a map keyed by link type. If two entries share a type, associate keeps the later link.
 */
fun LinksSettingsDto.toLinksSettings() = LinksConfig(
    links = links.associate { link -> link.type.toLinkType() to link.link }
)

/**
 * This when is an expression with no else branch, so adding a DTO value without a matching branch
 * stops compilation.
 */
fun LinkSettingsTypeDto.toLinkType() = when (this) {
    LinkSettingsTypeDto.Privacy -> SettingsItem.PRIVACY
    LinkSettingsTypeDto.Terms -> SettingsItem.TERMS
    LinkSettingsTypeDto.Faq -> SettingsItem.FAQ
    LinkSettingsTypeDto.EmailFeedback -> SettingsItem.EMAIL_FEEDBACK
    LinkSettingsTypeDto.SocialTelegram -> SettingsItem.SOCIAL_TELEGRAM
    LinkSettingsTypeDto.SocialInstagram -> SettingsItem.SOCIAL_INSTAGRAM
    LinkSettingsTypeDto.SocialVk -> SettingsItem.SOCIAL_VK
}

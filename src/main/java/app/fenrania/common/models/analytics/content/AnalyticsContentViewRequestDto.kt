/*
 * A content view event: where it happened, whether it started or finished, and the content id,
 * sent under snake_case keys. Enum values travel as lowercase names, such as "player" or "finish".
 */
package app.fenrania.common.models.analytics.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsContentViewRequestDto(
    val source: AnalyticsContentViewSourceDto,
    @SerialName("event_type") val eventType: AnalyticsContentViewEventTypeDto,
    @SerialName("content_id") val contentId: String,
)

@Serializable
enum class AnalyticsContentViewSourceDto {
    @SerialName("player") Player,
    @SerialName("reader") Reader,
}

@Serializable
enum class AnalyticsContentViewEventTypeDto {
    @SerialName("start") Start,
    @SerialName("finish") Finish,
}

package app.fenrania.common.models.content.story.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Результаты подсчёта историй
 *
 * @property storiesDurationShort кол-во коротких историй
 * @property storiesDurationMedium кол-во средних историй
 * @property storiesDurationLong кол-во длительных историй
 * @property storiesWithAudio кол-во аудио-историй
 * @property storiesWithVideo кол-во видео-историй
 * @property storiesWithText кол-во текстовых историй
 * @property categories кол-во историй по категориям
 * @property genders кол-во историй по гендерам
 */
@Serializable
data class StoryCountPreviewResponseDto(
    @SerialName("stories_duration_short")
    val storiesDurationShort: Int,

    @SerialName("stories_duration_medium")
    val storiesDurationMedium: Int,

    @SerialName("stories_duration_long")
    val storiesDurationLong: Int,

    @SerialName("stories_with_audio")
    val storiesWithAudio: Int,

    @SerialName("stories_with_video")
    val storiesWithVideo: Int,

    @SerialName("stories_with_text")
    val storiesWithText: Int,

    @SerialName("categories")
    val categories: Map<String, Int>,

    @SerialName("genders")
    val genders: Map<String, Int>,
)

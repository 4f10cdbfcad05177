package app.fenrania.common.models.content.story.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тип фильтрации по историям
 * @property Favorite для поиска избранных историй пользователя
 * @property Listened для поиска прослушанных историй пользователя
 * @property NotListened для поиска непрослушанных историй пользователя
 * @property Read для поиска прочитанных историй пользователя
 * @property Unread для поиска непрочитанных историй пользователя
 * @property HasAudio для фильтрации по наличию аудио
 * @property HasVideo для фильтрации по наличию видео
 * @property HasText для фильтрации по наличию текста
 */
@Serializable
enum class StoryFilterTypeDto(private val value: String) {
    @SerialName("favorite")
    Favorite("favorite"),
    @SerialName("listened")
    Listened("listened"),
    /**
     * Snake case is the wire form. Renaming the Kotlin constant alone leaves the JSON unchanged.
     */
    @SerialName("not_listened")
    NotListened("not_listened"),
    @SerialName("read")
    Read("read"),
    @SerialName("unread")
    Unread("unread"),
    @SerialName("has_audio")
    HasAudio("has_audio"),
    @SerialName("has_video")
    HasVideo("has_video"),
    @SerialName("has_text")
    HasText("has_text")
}

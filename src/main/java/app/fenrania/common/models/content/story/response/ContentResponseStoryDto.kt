package app.fenrania.common.models.content.story.response

import app.fenrania.common.models.content.response.ContentResponseMetaDto
import app.fenrania.common.models.content.story.StoryDto
import kotlinx.serialization.Serializable

/**
 * Ответ сервера при получении историй
 *
 * @property items список историй
 * @property meta метаданные ответа, может отсутствовать
 */
@Serializable
data class ContentResponseStoryDto(
    val items: List<StoryDto>,
    val meta: ContentResponseMetaDto? = null
)

package app.fenrania.common.models.content.story.request

import app.fenrania.common.models.content.ContentSortTypeDto
import kotlinx.serialization.Serializable

/**
 * Данные для сортировки историй
 *
 * @property param определяет с каким параметром работает сортировка
 * @property type определяет тип сортировки
 */
@Serializable
data class StorySortPairDto(
    val param: StorySortParamDto,
    val type: ContentSortTypeDto
)

package app.fenrania.common.models.content.story.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Параметр, который поможет определить по какому полю сортировать выборку
 * @property Popularity для сортировки по популярности контента
 * @property Date для сортировки по дате контента
 * @property Rating для сортировки по рейтингу контента
 */
@Serializable
enum class StorySortParamDto(private val value: String) {
    @SerialName("popularity")
    Popularity("popularity"),
    @SerialName("date")
    Date("date"),
    @SerialName("rating")
    Rating("rating")
}

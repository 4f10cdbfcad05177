/*
 * Fields a category list can be sorted by.
 */
package app.fenrania.common.models.content.category.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CategorySortParamDto(
    private val value: String
) {
    @SerialName("popularity")
    Popularity("popularity"),

    @SerialName("title")
    Title("title"),

    @SerialName("rating")
    Rating("rating"),

    @SerialName("date")
    Date("date")
}

/*
 * Lists the fields authors can be sorted by, each serialized as its lowercase name.
 */
package app.fenrania.common.models.content.author.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AuthorSortParamDto(
    private val value: String
) {
    /**
     * Serialization writes the SerialName string; the private value holds the same text.
     */
    @SerialName("popularity")
    Popularity("popularity"),
    @SerialName("title")
    Title("title"),
    @SerialName("rating")
    Rating("rating"),
    @SerialName("date")
    Date("date");
    companion object
}

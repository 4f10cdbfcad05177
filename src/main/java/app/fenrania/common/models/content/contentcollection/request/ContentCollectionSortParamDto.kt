/*
 * Lists the fields a content collection can be sorted by.
 */
package app.fenrania.common.models.content.contentcollection.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire names come from the SerialName annotations. For example, Rating encodes as the JSON string
 * rating.
 */
@Serializable
enum class ContentCollectionSortParamDto(private val value: String) {
    @SerialName("popularity")
    Popularity("popularity"),

    @SerialName("title")
    Title("title"),

    @SerialName("rating")
    Rating("rating"),

    @SerialName("date")
    Date("date"),
}

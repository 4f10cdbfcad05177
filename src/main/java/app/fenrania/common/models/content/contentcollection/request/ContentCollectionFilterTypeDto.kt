/*
 * Declares the one filter type a collection request accepts, Favorite, serialized as the string
 * favorite.
 */
package app.fenrania.common.models.content.contentcollection.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentCollectionFilterTypeDto(private val value: String) {
    @SerialName("favorite")
    Favorite("favorite"),
}

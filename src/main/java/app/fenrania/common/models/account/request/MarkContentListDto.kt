/*
 * Names the list a content mark applies to; its only value is Favorite, serialized as "favorite".
 */
package app.fenrania.common.models.account.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MarkContentListDto(private val value: String) {
    @SerialName("favorite")
    Favorite("favorite"),
}

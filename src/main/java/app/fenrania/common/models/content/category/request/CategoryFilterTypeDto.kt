/*
 * Filter kinds a category request can carry.
 */
package app.fenrania.common.models.content.category.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CategoryFilterTypeDto(
    private val value: String
) {
    @SerialName("favorite")
    Favorite("favorite")
}

/*
 * Gives the sort order as ascending or descending, serialized by kotlinx.serialization.
 */
package app.fenrania.common.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentSortTypeDto(private val value: String) {
    /**
     * The SerialName, not the Kotlin entry name, is what appears on the wire.
     */
    @SerialName(value = "asc")
    Asc(value = "asc"),

    @SerialName(value = "desc")
    Desc(value = "desc"),
}

/*
 * Names the action of a content-mark request, serialized as "add" or "remove" through its
 * @SerialName values.
 */
package app.fenrania.common.models.account.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MarkContentActionDto(private val value: String) {
    @SerialName("add")
    Add("add"),

    @SerialName("remove")
    Remove("remove"),
}

/*
 * Period unit enum whose only constant, Day, is encoded as the text day through SerialName.
 */
package app.fenrania.common.models.subscriptions.options

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class SubscriptionPeriodUnitDto(
    private val value: String
) {
    @SerialName("day")
    Day("day")
}

/*
 * Period as duration plus unit; both default to null, so input may omit them.
 */
package app.fenrania.common.models.subscriptions.options

import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionPeriodDto(
    val duration: Int? = null,
    val unit: SubscriptionPeriodUnitDto? = null
)

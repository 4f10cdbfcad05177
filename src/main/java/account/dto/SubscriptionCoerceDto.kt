/*
 * Decodes one subscription record in which every field except id has a default, so JSON that lacks
 * those keys still decodes, and snake_case keys map through SerialName.
 */
package account.dto

import app.fenrania.common.models.subscriptions.SubscriptionCancelReasonDto
import app.fenrania.common.models.subscriptions.SubscriptionPlatformDto
import app.fenrania.common.models.subscriptions.SubscriptionStatusDto
import app.fenrania.common.models.subscriptions.SubscriptionTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the keys are absent, checkpointDate falls back to 0L, levels to an empty list, and
 * paymentMethod and cancelReason to null, so readers should treat these values as not provided.
 */
@Serializable
data class SubscriptionCoerceDto(
    val id: String,
    val type: SubscriptionTypeDto = SubscriptionTypeDto.OTHER,
    val platform: SubscriptionPlatformDto = SubscriptionPlatformDto.OTHER,
    val status: SubscriptionStatusDto = SubscriptionStatusDto.OTHER,
    @SerialName("cancel_pending") val cancelPending: Boolean = false,
    @SerialName("checkpoint_date") val checkpointDate: Long = 0L,
    val levels: List<String> = listOf(),
    @SerialName("payment_method") val paymentMethod: String? = null,
    @SerialName("cancel_reason") val cancelReason: SubscriptionCancelReasonDto? = null
)

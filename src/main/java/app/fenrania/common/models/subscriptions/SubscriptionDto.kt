/*
 * Holds one subscription record, reading type, platform, status and cancel reason through the enum
 * classes beside it.
 */
package app.fenrania.common.models.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionDto(
  val id: String,
  val type: SubscriptionTypeDto,
  val platform: SubscriptionPlatformDto,
  val status: SubscriptionStatusDto,
  @SerialName("cancel_pending") val cancelPending: Boolean,
  @SerialName("checkpoint_date") val checkpointDate: Long,
  val levels: List<String>,
  @SerialName("payment_method") val paymentMethod: String? = null,
  @SerialName("cancel_reason") val cancelReason: SubscriptionCancelReasonDto? = null
)

/*
 * Names why a subscription was cancelled, as carried by SubscriptionDto.cancelReason.
 */
package app.fenrania.common.models.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionCancelReasonDto(private val value: String) {
  /**
   * Serialization uses the SerialName string, not the private value, so renaming an entry leaves
   * the wire format unchanged.
   */
  @SerialName("PAYMENT_FAILURE")
  PAYMENTFAILURE("PAYMENT_FAILURE"),

  @SerialName("CANCEL_MANUAL")
  CANCELMANUAL("CANCEL_MANUAL"),

  @SerialName("CANCEL_MANUAL_REFUND")
  CANCELMANUALREFUND("CANCEL_MANUAL_REFUND"),

  @SerialName("PROMOTION_END")
  PROMOTIONEND("PROMOTION_END"),

  @SerialName("OTHER")
  OTHER("OTHER"),
}

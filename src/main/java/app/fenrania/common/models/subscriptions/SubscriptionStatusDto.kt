/*
 * Names a subscription's current state for SubscriptionDto.status; decoding matches each entry's
 * SerialName.
 */
package app.fenrania.common.models.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionStatusDto(private val value: String) {
  @SerialName("ACTIVE")
  ACTIVE("ACTIVE"),

  @SerialName("CANCELLED")
  CANCELLED("CANCELLED"),

  @SerialName("OTHER")
  OTHER("OTHER"),
}

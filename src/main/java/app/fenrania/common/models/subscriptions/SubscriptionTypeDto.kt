/*
 * Names the kind of subscription for SubscriptionDto.type, with each entry read and written by its
 * SerialName.
 */
package app.fenrania.common.models.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionTypeDto(private val value: String) {
  @SerialName("PAID")
  PAID("PAID"),

  @SerialName("PROMOTIONAL")
  PROMOTIONAL("PROMOTIONAL"),

  @SerialName("OTHER")
  OTHER("OTHER"),
}

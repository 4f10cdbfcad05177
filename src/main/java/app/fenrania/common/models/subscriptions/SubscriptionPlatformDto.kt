/*
 * Names the platform a subscription belongs to, as SubscriptionDto.platform.
 */
package app.fenrania.common.models.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionPlatformDto(private val value: String) {
  /**
   * Decoding matches the SerialName text; by default any unlisted string throws.
   */
  @SerialName("GOOGLE")
  GOOGLE("GOOGLE"),

  @SerialName("APPLE")
  APPLE("APPLE"),

  @SerialName("DIRECT")
  DIRECT("DIRECT"),

  @SerialName("OTHER")
  OTHER("OTHER"),
}

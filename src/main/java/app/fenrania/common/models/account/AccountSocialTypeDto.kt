/*
 * Lists the kinds of social identity an account can have, each written to and read from JSON as
 * its lowercase name.
 */
package app.fenrania.common.models.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccountSocialTypeDto(private val value: String) {
    @SerialName("vk")
    Vk("vk"),

    @SerialName("apple")
    Apple("apple"),

    @SerialName("google")
    Google("google"),

    @SerialName("facebook")
    Facebook("facebook"),

    @SerialName("email")
    Email("email"),
}

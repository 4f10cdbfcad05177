/*
 * Sign-in providers, each serialized as the lowercase string in its @SerialName; the constructor
 * value repeats that same string.
 */
package app.fenrania.common.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AuthSocialTypeDto(private val value: String) {
    @SerialName("vk")
    Vk("vk"),

    @SerialName("facebook")
    Facebook("facebook"),

    @SerialName("google")
    Google("google"),

    @SerialName("apple")
    Apple("apple"),

    @SerialName("email")
    Email("email"),
}

/*
 * Lists the kinds of link, each read and written by kotlinx.serialization as the snake_case string
 * named in its @SerialName.
 */
package app.fenrania.common.models.settings.links

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkSettingsTypeDto(private val value: String) {
    @SerialName("privacy")
    Privacy("privacy"),
    @SerialName("terms")
    Terms("terms"),
    @SerialName("faq")
    Faq("faq"),
    @SerialName("email_feedback")
    EmailFeedback("email_feedback"),
    @SerialName("social_telegram")
    SocialTelegram("social_telegram"),
    @SerialName("social_instagram")
    SocialInstagram("social_instagram"),
    @SerialName("social_vk")
    SocialVk("social_vk"),
}

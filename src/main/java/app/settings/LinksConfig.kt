/*
 * Exposes the URL for each settings item from one map. Every getter except faqUrl uses getValue,
 * so a missing key throws NoSuchElementException, while faqUrl falls back to a fixed default.
 */
package app.settings

data class LinksConfig(
    val links: Map<SettingsItem, String>,
) {
    val emailFeedbackUrl: String
        get() = links.getValue(SettingsItem.EMAIL_FEEDBACK)
    
    val faqUrl: String
        get() = links[SettingsItem.FAQ] ?: "https://reader.example/faq"
    
    val instagramUrl: String
        get() = links.getValue(SettingsItem.SOCIAL_INSTAGRAM)
    
    val privacyUrl: String
        get() = links.getValue(SettingsItem.PRIVACY)
    
    val telegramUrl: String
        get() = links.getValue(SettingsItem.SOCIAL_TELEGRAM)
    
    val termsUrl: String
        get() = links.getValue(SettingsItem.TERMS)
    
    val vkUrl: String
        get() = links.getValue(SettingsItem.SOCIAL_VK)
}

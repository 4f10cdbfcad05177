package premium2

/**
 * Data class that represent what kind of information, images, links and perks we will show
 */
data class PremiumScreenInfo(
    val title: String,
    val subtitle: String,
    val coverImageUrl: String,
    val perks: List<PremiumPerk>
)

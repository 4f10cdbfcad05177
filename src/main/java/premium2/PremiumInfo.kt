package premium2

/**
 * Data-class with all information about what we will display on the screen
 */
data class PremiumInfo(
    val screen: PremiumScreenInfo,
    val localised: PremiumInfoLocalised
)

package premium2

/**
 * Combination of the texts (ru/en)
 */
data class PremiumInfoLocalised(val ru: PremiumLocaleInfo, val en: PremiumLocaleInfo)

package premium2

data class PremiumPerk(val title: String)

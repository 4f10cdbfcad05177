/*
 * Holds one perk's text as a value compared by content.
 */
package premium2

data class PremiumPerk(val text: String)

/*
 * Wraps one PremiumScreenInfo as a data value with structural equality.
 */
package premium2

data class PremiumLocaleInfo(val screen: PremiumScreenInfo)

/*
 * Describes a purchasable product: its price, as a currency code plus display text, and its
 * billing period.
 */
package app.subscription

data class SubscriptionOptionDetails(
    val id: String,
    val price: Price,
    val title: String,
    val description: String,
    val period: Period,
) {
  data class Price(
      val currencyCode: String,
      val formatted: String,
  )

  /**
   * A period is value units long; for example, value 3 with MONTH means three months.
   */
  data class Period(
      val value: Int,
      val unit: PeriodUnit,
  ) {
    enum class PeriodUnit {
      DAY,
      WEEK,
      MONTH,
      YEAR,
      UNKNOWN,
    }
  }
}

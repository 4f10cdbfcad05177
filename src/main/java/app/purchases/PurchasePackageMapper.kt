/*
 * Turns store packages and products into the app's subscription option models, copying ids, price
 * text, title, description and the billing period. Only a product that reports a period produces
 * an option.
 */
package app.purchases

import app.subscription.SubscriptionOption
import app.subscription.SubscriptionOptionDetails
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct

/**
 * A product whose period is null maps to null rather than an option. Callers get options only for
 * products that report a period.
 */
fun Package.toSubscriptionPackage(): SubscriptionOption? = product.period?.let { period ->
    SubscriptionOption(
        id = identifier,
        productInfo = product.toProductDetails(period),
        offering = offering
    )
}

/**
 * Price keeps only the currency code and the formatted display string, not a numeric amount.
 */
fun StoreProduct.toProductDetails(period: Period) =
    SubscriptionOptionDetails(
        id = this.id,
        price = SubscriptionOptionDetails.Price(
            price.currencyCode,
            price.formatted
        ),
        title = title,
        description = description,
        period = SubscriptionOptionDetails.Period(
            value = period.value,
            unit = when (period.unit) {
                // The mapping is one to one, and this when is an exhaustive expression. A unit
                // added to the library enum would stop compilation here until it is mapped.
                Period.Unit.DAY -> SubscriptionOptionDetails.Period.PeriodUnit.DAY
                Period.Unit.WEEK -> SubscriptionOptionDetails.Period.PeriodUnit.WEEK
                Period.Unit.MONTH -> SubscriptionOptionDetails.Period.PeriodUnit.MONTH
                Period.Unit.YEAR -> SubscriptionOptionDetails.Period.PeriodUnit.YEAR
                Period.Unit.UNKNOWN -> SubscriptionOptionDetails.Period.PeriodUnit.UNKNOWN
            }
        )
    )

/*
 * Supplies an AnalyticsTracker to an ApiHolder by building a Dagger tracker component, reading the
 * context from the provider only when create runs.
 */
package app.feature

import android.content.Context
import lazy.ApiHolder
import app.notification.DaggerTrackerComponent
import javax.inject.Provider

internal class FeatureApiFactory(
    private val contextProvider: Provider<Context>
) : ApiHolder<AnalyticsTracker>() {
    override fun create(): AnalyticsTracker {
        return DaggerTrackerComponent.factory().create(
            contextProvider.get()
        )
    }
}

/*
 * Supplies the Analytics API by building the content data Dagger component from four providers.
 * Each provider is read only inside create, not at construction, and the built component is
 * returned as Analytics.
 */
package contextapi

import android.content.Context
import javax.inject.Provider

class ContextApiHolder(
    private val contextHolder: Provider<Context>,
    private val storageHolder: Provider<api.Database2>,
    private val serviceHolder: Provider<network2.Downloader2>,
    private val eventHolder: Provider<app.feature.AnalyticsTracker>,
) : lazy.ApiHolder<contextapi.Analytics>() {
    override fun create(): contextapi.Analytics {
        return app.content.di2.DaggerContentDataComponent
            .factory()
            .create(
                contextHolder.get(),
                storageHolder.get(),
                serviceHolder.get(),
                eventHolder.get(),
            )
    }
}

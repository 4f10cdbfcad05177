/*
 * Supplies DownloadApi for an ApiHolder: create() reads one value from each of five providers at
 * call time and hands them to the DownloadCacheComponent factory.
 */
package network

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.feature.AnalyticsTracker
import contextapi.Analytics
import di2.DownloadCacheComponent
import javax.inject.Provider
import lazy.ApiHolder

class NetworkFactory(
    private val contextProvider: Provider<Context>,
    private val cacheProvider: Provider<Analytics>,
    private val accountProvider: Provider<AppComponent>,
    private val apiProvider: Provider<Database2>,
    private val repoProvider: Provider<AnalyticsTracker>,
) : ApiHolder<DownloadApi>() {
    override fun create(): DownloadApi {
        // Arguments are passed without names, so their order here must match the factory's
        // parameter order.
        return DownloadCacheComponent.factory().create(
            contextProvider.get(),
            cacheProvider.get(),
            accountProvider.get(),
            apiProvider.get(),
            repoProvider.get(),
        )
    }
}

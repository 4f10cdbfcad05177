package network

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.feature.AnalyticsTracker
import contextapi.Analytics
import di2.DownloadCacheComponent
import hj.a_2
import holder.ApiHolder

/**
 * Providers are read only inside create(), each once per call.
 */
class NetworkFactory(
    private val contextProvider: a_2<Context>,
    private val cacheProvider: a_2<Analytics>,
    private val accountProvider: a_2<AppComponent>,
    private val apiProvider: a_2<Database2>,
    private val repoProvider: a_2<AnalyticsTracker>,
) : ApiHolder<DownloadApi> {
    override fun create(): DownloadApi {
        // Provider fields map to parameters by name: cacheProvider feeds dispatchers and
        // repoProvider feeds analytics.
        return DownloadCacheComponent.factory().create(
            context = contextProvider.get(),
            dispatchers = cacheProvider.get(),
            parentComponent = accountProvider.get(),
            databaseApi = apiProvider.get(),
            analytics = repoProvider.get(),
        )
    }
}

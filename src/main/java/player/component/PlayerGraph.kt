/*
 * ApiHolder of ProgressState built from nine injected providers, whose create reads each provider
 * and hands the values to ReaderModule's builder. The providers are held, not resolved, at
 * construction, so nothing is fetched until create runs.
 */
package player.component

import android.content.Context
import api.Database2
import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import data.config.Api
import featureapi.FeatureApi
import javax.inject.Provider
import lazy.ApiHolder
import tellaza.ReaderModule

class PlayerGraph(
    private val contextProvider: Provider<Context>,
    private val configProvider: Provider<Router>,
    private val apiProvider: Provider<AppComponent>,
    private val settingsProvider: Provider<Analytics>,
    private val remoteProvider: Provider<RateDialogComponent>,
    private val repositoryProvider: Provider<Database2>,
    private val analyticsProvider: Provider<Api>,
    private val dispatcherProvider: Provider<AnalyticsSubcomponent>,
    private val storageProvider: Provider<FeatureApi>
) : ApiHolder<ProgressState>() {

    /**
     * Each call to create calls get once on each of the nine providers, in declaration order, so
     * whether the result shares instances with earlier calls depends on how each provider is
     * bound.
     */
    override fun create(): ProgressState {
        return ReaderModule.builder().create(
            contextProvider.get(),
            configProvider.get(),
            apiProvider.get(),
            settingsProvider.get(),
            remoteProvider.get(),
            repositoryProvider.get(),
            analyticsProvider.get(),
            dispatcherProvider.get(),
            storageProvider.get()
        )
    }
}

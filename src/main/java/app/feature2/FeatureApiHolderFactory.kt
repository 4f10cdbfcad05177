/*
 * Lazily produces AppDependencies. The class stores a Provider for each of eight dependencies and,
 * in create, resolves them all and passes them to PlayerComponentFactory. It follows the same
 * pattern as AltApiHolderFactory, but its result is the AppDependencies type that
 * AltApiHolderFactory takes as one of its inputs.
 */
package app.feature2

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.feature.AnalyticsTracker
import app.navigation.fragment.Router
import app.player.di2.PlayerComponentFactory
import contextapi.Analytics
import javax.inject.Provider
import lazy.ApiHolder
import network.DownloadApi
import network2.Downloader2

class FeatureApiHolderFactory(
    private val contextProvider: Provider<Context>,
    private val routerProvider: Provider<Router>,
    private val appComponentProvider: Provider<AppComponent>,
    private val analyticsProvider: Provider<Analytics>,
    private val database2Provider: Provider<Database2>,
    private val downloader2Provider: Provider<Downloader2>,
    private val downloadApiProvider: Provider<DownloadApi>,
    private val analyticsTrackerProvider: Provider<AnalyticsTracker>
) : ApiHolder<AppDependencies>() {
    public override fun create(): AppDependencies {
        // Arguments go in positional order, matching the factory's create signature.
        return PlayerComponentFactory.factory().create(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), database2Provider.get(), downloader2Provider.get(), downloadApiProvider.get(), analyticsTrackerProvider.get())
    }
}

package app.feature2

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.feature.AnalyticsTracker
import app.navigation.fragment.Router
import app.player.di2.PlayerComponentFactory
import contextapi.Analytics
import hj.a_2
import holder.ApiHolder
import network.DownloadApi
import network2.Downloader2

class FeatureApiHolderFactory(
    private val contextProvider: a_2<Context>,
    private val routerProvider: a_2<Router>,
    private val appComponentProvider: a_2<AppComponent>,
    private val analyticsProvider: a_2<Analytics>,
    private val database2Provider: a_2<Database2>,
    private val downloader2Provider: a_2<Downloader2>,
    private val downloadApiProvider: a_2<DownloadApi>,
    private val analyticsTrackerProvider: a_2<AnalyticsTracker>
) : ApiHolder<AppDependencies>() {
    /**
     * Each provider is read only here, so no dependency is resolved until the API is created, not
     * when this factory is built.
     */
    public override fun createApi(): AppDependencies {
        // Arguments are passed by position, so their order must match the create signature
        // exactly; swapping two providers of the same type would compile but wire the wrong
        // values.
        return PlayerComponentFactory.factory().create(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), database2Provider.get(), downloader2Provider.get(), downloadApiProvider.get(), analyticsTrackerProvider.get())
    }
}

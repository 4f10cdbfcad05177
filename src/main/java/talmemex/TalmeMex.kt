/*
 * Wires the content-details graph. A ServiceComponent is built from eight app dependencies through
 * RootComponent's factory, its dependency holder is taken from it, and RootDependencies are read
 * from that holder.
 */
package talmemex

import android.content.Context
import lazy.ApiHolder
import app.di.graph.AppComponent
import contextapi.Analytics
import app.feature2.AppDependencies
import featureapi.FeatureApi as Feature
import app.navigation.fragment.Router
import network.DownloadApi
import app.feature.AnalyticsTracker


    fun createStoryParentDelegate(
        context: Context,
        router: Router,
        analytics: Analytics,
        appComponent: AppComponent,
        appTracker: AnalyticsTracker,
        downloadApi: DownloadApi,
        appDependencies: AppDependencies,
        localStoreProvider: Feature,
    ): ServiceComponent = RootComponent
        .createFactory()
        .create(context, router, analytics, appComponent, appTracker, downloadApi, appDependencies, localStoreProvider)

    /**
     * Reads through the holder's get rather than calling create directly, so whether a built graph
     * is reused is left to ApiHolder.
     */
    fun getContentDetailsApi(
        apiHolder: ApiHolder<RootDependencies>
    ): RootDependencies = apiHolder.get()

    /**
     * The holder returned here is the one that getContentDetailsApi expects.
     */
    fun getContentDetailsApiHolder(
        feature: ServiceComponent
    ): ApiHolder<RootDependencies> = feature.getDependenciesProvider()

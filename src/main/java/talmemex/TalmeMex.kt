package talmemex

import android.content.Context
import lazy.ApiHolder
import app.di.graph.AppComponent
import contextapi.Analytics
import app.feature2.AppDependencies
import featureapi.FilterApi
import app.navigation.fragment.Router
import network.DownloadApi
import app.feature.AnalyticsTracker

/**
 * Static entry points so Java callers can build the component and reach its ApiHolder and
 * dependencies.
 */
object TalmeMex {

    @JvmStatic
    fun createStoryParentDelegate(
        context: Context,
        router: Router,
        analytics: Analytics,
        appComponent: AppComponent,
        appTracker: AnalyticsTracker,
        downloadApi: DownloadApi,
        appDependencies: AppDependencies,
        localStoreProvider: FilterApi,
    ): ServiceComponent = RootComponent
        .createFactory()
        .create(
            context = context,
            router = router,
            analytics = analytics,
            appComponent = appComponent,
            appTracker = appTracker,
            downloadApi = downloadApi,
            appDependencies = appDependencies,
            featureApi = localStoreProvider,
        )

    /**
     * Returns whatever the holder's getApi produces, so any caching or re-creation follows
     * ApiHolder's rules.
     */
    @JvmStatic
    fun getContentDetailsApi(
        apiHolder: ApiHolder<RootDependencies>
    ): RootDependencies = apiHolder.get()

    /**
     * The holder comes from the component passed in, so it belongs to that component instance.
     */
    @JvmStatic
    fun getContentDetailsApiHolder(
        feature: ServiceComponent
    ): ApiHolder<RootDependencies> = feature.getDependenciesProvider()
}

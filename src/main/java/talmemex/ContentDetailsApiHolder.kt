/*
 * Holds a provider for each dependency of the content-details root graph. When create runs, it
 * resolves every provider and passes the results to the root component builder.
 */
package talmemex

import android.content.Context
import lazy.ApiHolder
import app.di.graph.AppComponent
import contextapi.Analytics
import app.feature2.AppDependencies
import featureapi.FeatureApi as Feature
import javax.inject.Provider
import app.navigation.fragment.Router
import network.DownloadApi
import app.di.root.RootComponents
import app.feature.AnalyticsTracker

internal class ContentDetailsApiHolder(
    private val context: Provider<Context>,
    private val router: Provider<Router>,
    private val analytics: Provider<Analytics>,
    private val appComponent: Provider<AppComponent>,
    private val appTracker: Provider<AnalyticsTracker>,
    private val downloadApi: Provider<DownloadApi>,
    private val appDependencies: Provider<AppDependencies>,
    private val localStoreProvider: Provider<Feature>,
) : ApiHolder<RootDependencies>() {

    /**
     * The eight values are passed by position, so their order must match the parameter order of
     * the builder's create. Each call reads every provider again rather than reusing earlier
     * results.
     */
    override fun create(): RootDependencies {
        // The Feature provider feeds the featureApi argument of the component builder.
        return RootComponents
            .builder()
            .create(context.get(), router.get(), analytics.get(), appComponent.get(), appTracker.get(), downloadApi.get(), appDependencies.get(), localStoreProvider.get())
    }
}

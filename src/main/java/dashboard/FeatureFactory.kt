/*
 * Builds the DashboardApi on demand. create() pulls one value from each of seven providers and
 * passes them by name to the SearchFeatureComponents factory. Providers are read only inside
 * create(), so nothing is resolved when this factory is constructed.
 */
package dashboard

import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import javax.inject.Provider
import lazy.ApiHolder
import search.di.SearchFeatureComponents

class FeatureFactory(
    private val contextProvider: Provider<Router>,
    private val accountProvider: Provider<AppComponent>,
    private val cacheProvider: Provider<Analytics>,
    private val networkProvider: Provider<RateDialogComponent>,
    private val parserProvider: Provider<AppDependencies>,
    private val storeProvider: Provider<ProcessorProvider>,
    private val dispatcherProvider: Provider<AnalyticsSubcomponent>,
) : ApiHolder<DashboardApi>() {
    override fun create(): DashboardApi {
        // Field names differ from the parameters they feed, so the mapping goes by type. For
        // example, contextProvider supplies router, cacheProvider supplies dispatchers and
        // dispatcherProvider supplies catalogLoader.
        return SearchFeatureComponents.factory().create(
            router = contextProvider.get(),
            parentComponent = accountProvider.get(),
            dispatchers = cacheProvider.get(),
            sessionTracker = networkProvider.get(),
            bookmarksRepo = parserProvider.get(),
            searchPreferences = storeProvider.get(),
            catalogLoader = dispatcherProvider.get(),
        )
    }
}

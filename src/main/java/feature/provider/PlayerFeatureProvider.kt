/*
 * Supplies Details to ApiHolder by holding each dependency as a javax.inject Provider and
 * resolving it only when create runs. The six resolved values are then passed, in constructor
 * order, to the factory from CalviVikComponent, and every call to create resolves them again.
 */
package feature.provider

import app.analytics.AnalyticsSubcomponent
import lazy.ApiHolder
import contextapi.Analytics
import app.feature2.AppDependencies
import e4.CalviVikComponent
import javax.inject.Provider
import app.navigation.fragment.Router
import network.DownloadApi
import app.feature5.ProcessorProvider

class PlayerFeatureProvider(
    private val playerProvider: Provider<Router>,
    private val repositoryProvider: Provider<Analytics>,
    private val settingsProvider: Provider<AppDependencies>,
    private val sessionProvider: Provider<ProcessorProvider>,
    private val storageProvider: Provider<DownloadApi>,
    private val analyticsProvider: Provider<AnalyticsSubcomponent>,
) : ApiHolder<Details>() {

    override fun create(): Details {
        val factory = CalviVikComponent.factory()
        // The field names do not follow the types they supply (playerProvider yields the Router,
        // repositoryProvider the Analytics), so keep the argument order by type, not by name.
        val router = playerProvider.get()
        val analytics = repositoryProvider.get()
        val appDependencies = settingsProvider.get()
        val processorProvider = sessionProvider.get()
        val downloadApi = storageProvider.get()
        val analyticsSubcomponent = analyticsProvider.get()

        return factory.create(
            router,
            analytics,
            appDependencies,
            processorProvider,
            downloadApi,
            analyticsSubcomponent
        )


    }
}

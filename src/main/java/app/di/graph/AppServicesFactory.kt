/*
 * Builds the app's component when create() runs, resolving each injected provider only at that
 * point and passing the results by name to the component builder. Nothing is resolved when the
 * factory is constructed.
 */
package app.di.graph

import android.content.Context
import api.Database2
import app.component.Services
import data.config.Api
import di.ComponentFactory
import app.feature4.ApiService
import featureapi.FeatureApi
import lazy.ApiHolder
import app.navigation.fragment.Router
import network2.Downloader2
import app.fenrania.context.UserCacheEvictor

class AppServicesFactory(
    private val contextProvider: javax.inject.Provider<Context>,
    private val userCacheEvictorProvider: javax.inject.Provider<UserCacheEvictor>,
    private val routerProvider: javax.inject.Provider<Router>,
    private val apiServiceProvider: javax.inject.Provider<ApiService>,
    private val database2Provider: javax.inject.Provider<Database2>,
    private val downloaderProvider: javax.inject.Provider<Downloader2>,
    private val apiProvider: javax.inject.Provider<Api>,
    private val storageProvider: javax.inject.Provider<FeatureApi>,
    private val servicesProvider: javax.inject.Provider<Services>,
) : ApiHolder<AppComponent>() {
    /**
     * Each call invokes get() on all nine providers; whether they return new or shared instances
     * depends on their bindings. Services is passed as the builder's activitiesProvider argument,
     * and FeatureApi is passed as storage.
     */
    override fun create(): AppComponent {
        return ComponentFactory.builder().create(
            context = contextProvider.get(),
            userCacheEvictor = userCacheEvictorProvider.get(),
            router = routerProvider.get(),
            apiService = apiServiceProvider.get(),
            database2 = database2Provider.get(),
            downloader = downloaderProvider.get(),
            api = apiProvider.get(),
            storage = storageProvider.get(),
            activitiesProvider = servicesProvider.get(),
        )
    }
}

package app.di.graph

import android.content.Context
import api.Database2
import app.component.Services
import data.config.Api
import di.ComponentFactory
import app.feature4.ApiService
import featureapi.StorageProvider
import lazy.ApiHolder
import app.navigation.fragment.Router
import network2.Downloader2
import app.fenrania.context.UserCacheEvictor

class AppServicesFactory(
    private val contextProvider: hj.a_2<Context>,
    private val userCacheEvictorProvider: hj.a_2<UserCacheEvictor>,
    private val routerProvider: hj.a_2<Router>,
    private val apiServiceProvider: hj.a_2<ApiService>,
    private val database2Provider: hj.a_2<Database2>,
    private val downloaderProvider: hj.a_2<Downloader2>,
    private val apiProvider: hj.a_2<Api>,
    private val storageProvider: hj.a_2<StorageProvider>,
    private val servicesProvider: hj.a_2<Services>,
) : ApiHolder<AppComponent>() {
    /**
     * Every call runs get() on each provider again and builds a new component from those values.
     */
    override fun getOrCreate(): AppComponent {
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

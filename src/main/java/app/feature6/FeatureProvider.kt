/*
 * Static entry points for wiring an AppComponentSource. create forwards nine dependencies to the
 * factory from FeatureModule. holderOf reads the ApiHolder that a built source exposes, and
 * extractApi takes the AppComponent out of that holder through get2. The expected order is create,
 * then holderOf, then extractApi.
 */
package app.feature6

import android.content.Context
import app.component.Services
import app.di.graph.AppComponent
import app.feature4.ApiService
import app.navigation.fragment.Router
import app.fenrania.context.UserCacheEvictor
import api.Database2
import data.config.Api
import app.graph.AppComponentSource
import featureapi.FeatureApi
import lazy.ApiHolder
import network2.Downloader2

object FeatureProvider {

    @JvmStatic
    fun extractApi(apiHolder: ApiHolder<AppComponent>): AppComponent {
        return apiHolder.get2()
    }

    @JvmStatic
    fun holderOf(feature: AppComponentSource): ApiHolder<AppComponent> {
        return feature.getApiHolder()
    }

    @JvmStatic
    fun create(
        context: Context,
        userCacheEvictor: UserCacheEvictor,
        router: Router,
        apiService: ApiService,
        database: Database2,
        downloader: Downloader2,
        api: Api,
        storageProvider: FeatureApi,
        services: Services
    ): AppComponentSource {
        return FeatureModule.factory()
            .create(
                context,
                userCacheEvictor,
                router,
                apiService,
                database,
                downloader,
                api,
                storageProvider,
                services
            )
    }
}

/*
 * Provides static entry points that build a ComponentModuleProvider from seven dependencies, take
 * its ApiHolder of ProcessorProvider, and read the ProcessorProvider out of that holder. Callers
 * therefore go through createFeature, then getApiHolder, then getApi.
 */
package app.feature5

import contextapi.Analytics
import android.content.Context
import lazy.ApiHolder
import app.di.graph.AppComponent
import app.feature2.AppDependencies
import app.navigation.fragment.Router
import talmemex.RootDependencies
import app.feature.AnalyticsTracker

object FeatureModule {

    @JvmStatic
    fun createFeature(
        context: Context,
        router: Router,
        analytics: Analytics,
        dependencies: AppDependencies,
        rootDependencies: RootDependencies,
        appComponent: AppComponent,
        analyticsTracker: AnalyticsTracker,
    ): ComponentModuleProvider = ComponentFactories.factory().create(
        context,
        router,
        analytics,
        dependencies,
        rootDependencies,
        appComponent,
        analyticsTracker)

    @JvmStatic
    fun getApi(apiHolder: ApiHolder<ProcessorProvider>): ProcessorProvider  = apiHolder.get()

    @JvmStatic
    fun getApiHolder(feature: ComponentModuleProvider): ApiHolder<ProcessorProvider> =
        feature.lazyProcessor()
}

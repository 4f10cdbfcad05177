/*
 * Static helpers for the rate dialog component. createFeature builds a ComponentProviderImpl from
 * six dependencies, getApiHolder reads its componentFactory holder, and unwrapApi obtains the
 * RateDialogComponent from such a holder.
 */
package app.rating

import app.analytics.AnalyticsSubcomponent
import contextapi.Analytics
import app.feature2.AppDependencies
import app.di.graph.AppComponent
import lazy.ApiHolder
import app.navigation.fragment.Router
import network2.Downloader2

object SearchFeatureFactory {
    @JvmStatic
    fun unwrapApi(apiHolder: ApiHolder<RateDialogComponent>): RateDialogComponent {
        // Delegates entirely to ApiHolder.get(), so any building or caching behaviour belongs to
        // the holder.
        return apiHolder.get()
    }

    @JvmStatic
    fun createFeature(
        core: Router,
        permission: AppComponent,
        storage: Analytics,
        searchIndex: Downloader2,
        settings: AppDependencies,
        playback: AnalyticsSubcomponent
    ): ComponentProviderImpl {
        // Arguments are positional and must follow the order the builder's createComponent
        // declares.
        return RateDialogComponents.builder().createComponent(
            core,
            permission,
            storage,
            searchIndex,
            settings,
            playback
        )
    }

    @JvmStatic
    fun getApiHolder(feature: ComponentProviderImpl): ApiHolder<RateDialogComponent> {
        return feature.componentFactory
    }
}

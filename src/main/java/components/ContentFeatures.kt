/*
 * Static entry points for the content feature: createFeature hands nine dependencies to
 * ComponentFactory's builder and returns what it builds, and providerOf reads the
 * ApiHolder<Service2> back out of that result. Callers create the BuilderProvider first, then pass
 * it to providerOf.
 */
package components

import android.content.Context
import app.analytics.AnalyticsSubcomponent
import app.di.filters.FilterApi
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import featureapi.FeatureApi
import lazy.ApiHolder

object ContentFeatures {

    @JvmStatic
    fun createFeature(

        router: Router,
        context: Context,
        analytics: Analytics,
        filterApi: RateDialogComponent,
        clientExtended: FilterApi,
        dependency: AppDependencies,
        dialogNavigator: ProcessorProvider,
        analyticsComponent: AnalyticsSubcomponent,
        resourceProvider: FeatureApi

    ): BuilderProvider {

        // Takes the same nine dependencies, under the same parameter names, as
        // ServiceComponent.create. The builder's result is returned directly as the
        // BuilderProvider.
        val factory = ComponentFactory.builder()
            .build(router, context, analytics, filterApi, clientExtended, dependency, dialogNavigator, analyticsComponent, resourceProvider)

        return factory
    }

    /**
     * Only reads the builderProvider property; Service2 itself is produced by the holder, not
     * here.
     */
    @JvmStatic
    fun providerOf(feature: BuilderProvider): ApiHolder<Service2> {
        return feature.builderProvider
    }
}

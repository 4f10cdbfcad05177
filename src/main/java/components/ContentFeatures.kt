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

    ): ContentFeature {

        // Takes the same nine dependencies, under the same parameter names, as
        // ServiceComponent.create. The builder's result is returned directly as the
        // ContentFeature.
        val factory = ComponentFactory.builder()
            .create(

                router = router,
                context = context,
                analytics = analytics,
                filterApi = filterApi,
                clientExtended = clientExtended,
                dependency = dependency,
                dialogNavigator = dialogNavigator,
                analyticsComponent = analyticsComponent,
                resourceProvider = resourceProvider

            )

        return factory
    }

    @JvmStatic
    fun providerOf(feature: ContentFeature): ApiHolder<Service2> {
        // Static access to the Service2 holder of a feature that createFeature has already built.
        return feature.builderProvider
    }
}

/*
 * Builds the collection details component by hand: factory() returns a Factory lambda whose create
 * yields a CollectionDetailsApiComponent, whose builder() takes a configuration, and whose build()
 * returns a screen component exposing that configuration and a view model factory. The
 * CollectionDetailsViewModel provider wires a view model state factory assembled from the
 * factories package, repositories read from the Analytics input, and services from the other
 * inputs. configuration() must be called before build(), since the builder keeps it in a lateinit
 * property.
 */
package service

import android.content.Context
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsSubcomponent
import app.di.filters.FilterApi
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.fenrania.mobile.feature.collection_details.di.CollectionDetailsApiComponent
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsFactory
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsViewModel
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import app.viewmodel.DaggerViewModelFactory
import collection_details.DetailsFactory
import collectiondetails.CollectionDetailsViewModelFactory
import components.Service2
import contextapi.Analytics
import factories.FeatureFactory
import factories.ItemFactory
import factories.ResultFactory
import factories.SimpleFactory
import factories.ThreeArgFactory
import featureapi.FeatureApi
import javax.inject.Provider
import spacing.SpacingFactory

/**
 * The collection details feature's component, built from the nine inputs of its chain.
 */
object ServiceInjector {
    /**
     * Lambda parameters bind to Factory.create by position, so here filterApi receives the
     * RateDialogComponent and dialogNavigator the ProcessorProvider.
     */
    fun factory() = Factory { router, context, analytics, filterApi, _, dependency, dialogNavigator, analyticsComponent, resourceProvider ->
        object : CollectionDetailsApiComponent {
            // Each builder() call returns a new builder with its own configuration slot.
            override fun builder() = object : CollectionDetailsApiComponent.Builder {
                // Calling build() before configuration() throws
                // UninitializedPropertyAccessException.
                private lateinit var configuration: CollectionDetailsDestination.Configuration

                // apply returns this builder so calls can chain; a second call replaces the
                // earlier configuration.
                override fun configuration(configuration: CollectionDetailsDestination.Configuration) = apply { this.configuration = configuration }

                override fun build(): CollectionDetailsApiComponent.ScreenComponent {
                    // Copied into a local so the provider and screen below capture this value;
                    // later configuration() calls on the same builder leave an already built
                    // screen unchanged.
                    val conf = configuration
                    // Each get() runs the whole construction again; nothing is cached in this
                    // provider.
                    val viewModel = Provider<ViewModel> {
                        // conf goes both to the inner view model state factory and to the view
                        // model itself, and the five repositories are read from the Analytics
                        // input in the order listed.
                        CollectionDetailsFactory.newInstance(
                            CollectionDetailsViewModelFactory.newInstance(ItemFactory.create().get(), ResultFactory.create().get(),
                                SimpleFactory.create().get(),
                                ThreeArgFactory.create(SimpleFactory.create(), SpacingFactory.create(), ItemFactory.create()).get(),
                                FeatureFactory.create(SpacingFactory.create()).get(), SpacingFactory.create().get(), conf),
                            conf,
                            DetailsFactory.newInstance(analytics.contentSeriesRepository, analytics.contentItemRepository,
                                analytics.collectionRepository, analytics.storyRepository, analytics.contentDetailSource),
                            analyticsComponent.getMessageDisplayer(),
                            router,
                            filterApi.getRatingTracker(),
                            dependency.getStoryRepository(),
                            dialogNavigator.getProcessor(),
                            ExternalDestinationCommandsFactory(context),
                            resourceProvider.getContentApi()
                        )
                    }
                    // The returned screen exposes the same conf that the view model was built
                    // with.
                    return object : CollectionDetailsApiComponent.ScreenComponent {
                        override val configuration = conf

                        /**
                         * Each call wraps the one viewModel provider in a new
                         * DaggerViewModelFactory keyed only by CollectionDetailsViewModel.
                         */
                        override fun viewModelFactory() =
                            DaggerViewModelFactory(mapOf(CollectionDetailsViewModel::class.java to viewModel))
                    }
                }
            }
        }
    }

    fun interface Factory {
        /**
         * Nine parameters in a fixed order; the lambda in factory() reads them by that position.
         */
        fun create(
            router: Router,
            context: Context,
            analytics: Analytics,
            filterApi: RateDialogComponent,
            clientExtended: FilterApi,
            dependency: AppDependencies,
            dialogNavigator: ProcessorProvider,
            analyticsComponent: AnalyticsSubcomponent,
            resourceProvider: FeatureApi
        ): Service2
    }
}

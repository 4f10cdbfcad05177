/*
 * Implements DashboardApi by handing out a SearchComponent.Builder whose component builds a
 * DaggerViewModelFactory that maps SearchViewModel to a provider. The reducer is assembled by hand
 * from the factories package. The view model takes that reducer plus eight lambdas that read
 * repositories, the message displayer, the router and trackers from the inputs passed to create().
 * Instances come only from the companion's create().
 */
package search.di

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.fenrania.mobile.feature.search.ui.SearchContract
import app.fenrania.mobile.feature.search.ui.SearchFactory
import app.fenrania.mobile.feature.search.ui.SearchReducer
import app.fenrania.mobile.feature.search.ui.SearchViewModel
import app.fenrania.mobile.feature.search.ui.di.SearchComponent
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import app.viewmodel.DaggerViewModelFactory
import contextapi.Analytics
import dashboard.DashboardApi
import factories.FeatureFactory
import factories.ItemFactory
import factories.SimpleFactory
import factories.ThreeArgFactory
import javax.inject.Provider
import spacing.SpacingFactory

/** The search feature's component; the screen's view model reads its parts from the inputs by type. */
class SearchFeatureComponents private constructor(
    private val router: Router,
    private val analytics: Analytics,
    private val rating: RateDialogComponent,
    private val dependencies: AppDependencies,
    private val processors: ProcessorProvider,
    private val subcomponent: AnalyticsSubcomponent,
) : DashboardApi {

    /**
     * Both levels are lambdas for single-method interfaces: the builder's method yields a
     * SearchComponent, and that component's method runs the block below, so each call rebuilds the
     * reducer provider and the view model factory.
     */
    override fun searchComponentBuilder() = SearchComponent.Builder {
        SearchComponent {
            val reducer = Provider<SearchContract.SearchFeature> {
                // Every get() of this provider calls create().get() on each factory, so the
                // reducer's parts are requested each time a reducer is made.
                SearchReducer(ItemFactory.create().get(),
                    ThreeArgFactory.create(SimpleFactory.create(), SpacingFactory.create(), ItemFactory.create()).get(),
                    FeatureFactory.create(SpacingFactory.create()).get())
            }
            // Each lambda reads its property only when SearchFactory asks for it, so values come
            // from the inputs at view model creation, not when this component is built.
            val viewModel = SearchFactory.create(reducer, { analytics.contentSearchRepository }, { analytics.storyRepository },
                { subcomponent.messageDisplayer }, { router }, { dependencies.analytics }, { dependencies.storyRepository },
                { rating.ratingTracker }, { processors.processor })
            // The map holds only SearchViewModel, and its Provider calls viewModel.get() on every
            // request.
            DaggerViewModelFactory(mapOf(SearchViewModel::class.java to Provider<ViewModel> { viewModel.get() }))
        }
    }

    companion object {
        /**
         * Returns the companion itself, so callers write factory().create(...).
         */
        fun factory() = this

        fun create(
            router: Router, parentComponent: AppComponent, dispatchers: Analytics, sessionTracker: RateDialogComponent,
            bookmarksRepo: AppDependencies, searchPreferences: ProcessorProvider, catalogLoader: AnalyticsSubcomponent,
        ): DashboardApi = SearchFeatureComponents(router, dispatchers, sessionTracker, bookmarksRepo, searchPreferences, catalogLoader)
    }
}

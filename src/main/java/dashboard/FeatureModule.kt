/*
 * Static wiring for the dashboard feature. createFeature passes its seven dependencies
 * positionally, in declaration order, to the ComponentFactory builder to obtain a Presenter.
 * toProvider then exposes that Presenter's DashboardApi holder.
 */
package dashboard

import app.analytics.AnalyticsSubcomponent
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import lazy.ApiHolder

object FeatureModule {
    @JvmStatic
    fun createFeature(
        router: Router,
        parentComponent: app.di.graph.AppComponent,
        dispatchers: Analytics,
        sessionTracker: RateDialogComponent,
        bookmarksRepo: AppDependencies,
        searchPreferences: ProcessorProvider,
        catalogLoader: AnalyticsSubcomponent,
    ): Presenter = ComponentFactory.builder().build(
        router, parentComponent, dispatchers, sessionTracker, bookmarksRepo, searchPreferences, catalogLoader,
    )

    @JvmStatic
    fun toProvider(feature: Presenter): ApiHolder<DashboardApi> =
        feature.getPresenter()

}

package theater

import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import contextapi.Analytics
import dagger.internal.InstanceFactory
import data.config.Api
import feature.FeatureProviderFactory
import lazy.ApiHolder

/** The report feature's outer component: one holder that builds the report component on first use. */
class Theater(router: Router, appComponent: AppComponent, analytics: Analytics, api: Api, analyticsSubcomponent: AnalyticsSubcomponent) {
    private val holder = FeatureProviderFactory(
        InstanceFactory.create(router), InstanceFactory.create(appComponent), InstanceFactory.create(analytics),
        InstanceFactory.create(api), InstanceFactory.create(analyticsSubcomponent),
    )

    fun provider(): ApiHolder<TheaterApi> = holder
}

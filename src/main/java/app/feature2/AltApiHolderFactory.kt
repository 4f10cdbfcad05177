package app.feature2

import android.content.Context
import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import app.player.di2.PlayerComponent
import app.rating.RateDialogComponent
import contextapi.Analytics
import data.config.Api
import hj.a_2
import holder.ApiHolder

/**
 * Builds the player UI API. It takes AppDependencies as an input, so that API must be resolvable
 * first.
 */
class AltApiHolderFactory(
    private val contextProvider: a_2<Context>,
    private val routerProvider: a_2<Router>,
    private val appComponentProvider: a_2<AppComponent>,
    private val analyticsProvider: a_2<Analytics>,
    private val rateDialogComponentProvider: a_2<RateDialogComponent>,
    private val appDependenciesProvider: a_2<AppDependencies>,
    private val apiProvider: a_2<Api>,
    private val analyticsSubcomponentProvider: a_2<AnalyticsSubcomponent>
) : ApiHolder<PlayerUiApiKey>() {
    /**
     * Providers are read only when the API is created, which keeps construction of this factory
     * cheap.
     */
    public override fun createApi(): PlayerUiApiKey {
        // Positional arguments must follow the create signature's order.
        return PlayerComponent.factory().create(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), rateDialogComponentProvider.get(), appDependenciesProvider.get(), apiProvider.get(), analyticsSubcomponentProvider.get())
    }
}

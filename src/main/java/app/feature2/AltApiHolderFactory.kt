/*
 * Builds a PlayerUiApiKey on demand. The class holds one Provider for each dependency and, when
 * create runs, resolves all eight and passes them to the PlayerComponent factory. Nothing is
 * resolved at construction; providers are read only when create is called.
 */
package app.feature2

import android.content.Context
import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import app.player.di2.PlayerComponent
import app.rating.RateDialogComponent
import contextapi.Analytics
import data.config.Api
import javax.inject.Provider
import lazy.ApiHolder

class AltApiHolderFactory(
    private val contextProvider: Provider<Context>,
    private val routerProvider: Provider<Router>,
    private val appComponentProvider: Provider<AppComponent>,
    private val analyticsProvider: Provider<Analytics>,
    private val rateDialogComponentProvider: Provider<RateDialogComponent>,
    private val appDependenciesProvider: Provider<AppDependencies>,
    private val apiProvider: Provider<Api>,
    private val analyticsSubcomponentProvider: Provider<AnalyticsSubcomponent>
) : ApiHolder<PlayerUiApiKey>() {
    public override fun create(): PlayerUiApiKey {
        // Each provider is read here rather than in the constructor, so the values are whatever
        // the providers return at the moment create runs.
        return PlayerComponent.factory().create(contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(), rateDialogComponentProvider.get(), appDependenciesProvider.get(), apiProvider.get(), analyticsSubcomponentProvider.get())
    }
}

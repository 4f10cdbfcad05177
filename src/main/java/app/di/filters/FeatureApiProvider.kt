/*
 * Turns seven providers into the filters feature's API: create() reads every provider and passes
 * the values to the factory of the generated DaggerFiltersComponentContract.
 */
package app.di.filters

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.filters.di.DaggerFiltersComponentContract
import app.navigation.fragment.Router
import contextapi.Analytics
import data.config.Api
import javax.inject.Provider
import lazy.ApiHolder
import network2.Downloader2

/** Builds the filters component from the providers when the holder is first read. */
class FeatureApiProvider(
    private val contextProvider: Provider<Context>,
    private val routerProvider: Provider<Router>,
    private val appComponentProvider: Provider<AppComponent>,
    private val analyticsProvider: Provider<Analytics>,
    private val databaseProvider: Provider<Database2>,
    private val downloaderProvider: Provider<Downloader2>,
    private val apiProvider: Provider<Api>,
) : ApiHolder<FilterApi>() {
    /**
     * Arguments follow that factory's parameter order, context first and api last; the providers
     * are read here, inside create(), not when this holder is constructed.
     */
    override fun create(): FilterApi = DaggerFiltersComponentContract.factory().create(
        contextProvider.get(), routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(),
        databaseProvider.get(), downloaderProvider.get(), apiProvider.get(),
    )
}

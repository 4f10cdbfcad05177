/*
 * Three static steps lead from the seven dependencies to the filters API: createFeature builds a
 * FilterComponentProvider, getApiHolder takes its filterFactory holder, and getFeatureApi reads
 * that holder.
 */
package app.di.filters

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import contextapi.Analytics
import data.config.Api
import lazy.ApiHolder
import network2.Downloader2

object FeatureModule {
    @JvmStatic
    fun createFeature(
        context: Context, router: Router, appComponent: AppComponent, analytics: Analytics,
        database: Database2, downloader: Downloader2, api: Api,
    ): FilterComponentProvider = FilterComponent.factory().create(context, router, appComponent, analytics, database, downloader, api)

    @JvmStatic
    fun getApiHolder(provider: FilterComponentProvider): ApiHolder<FilterApi> = provider.filterFactory

    /**
     * Delegates to the holder's get, so this returns whatever that holder's creation or reuse
     * gives.
     */
    @JvmStatic
    fun getFeatureApi(holder: ApiHolder<FilterApi>): FilterApi = holder.get()
}

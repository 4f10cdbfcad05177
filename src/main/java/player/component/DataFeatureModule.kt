/*
 * Static helpers for the player feature. create builds a ProgressComponent through the
 * PlayerComponents factory from nine dependencies, and holderOf reads that component's ApiHolder
 * of ProgressState. Callers run create first, then pass its result to holderOf.
 */
package player.component

import android.content.Context
import api.Database2
import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import data.config.Api
import featureapi.FeatureApi
import lazy.ApiHolder

object DataFeatureModule {
    @JvmStatic
    fun create(
        context: Context,
        router: Router,
        appComponent: AppComponent,
        analytics: Analytics,
        rateDialog: RateDialogComponent,
        database: Database2,
        api: Api,
        analyticsSubcomponent: AnalyticsSubcomponent,
        storageProvider: FeatureApi
    ): ProgressComponent {
        // Arguments go to the factory positionally, in the same order as this method's parameters.
        return PlayerComponents.factory().create(
            context,
            router,
            appComponent,
            analytics,
            rateDialog,
            database,
            api,
            analyticsSubcomponent,
            storageProvider
        )
    }

    @JvmStatic
    fun holderOf(feature: ProgressComponent): ApiHolder<ProgressState> {
        return feature.getProgressProvider()
    }
}

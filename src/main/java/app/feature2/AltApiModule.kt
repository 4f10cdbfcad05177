/*
 * Exposes two static factory functions. createFeature builds a ReaderProvider from eight
 * dependencies through the playback factory, and getApiHolder takes that ReaderProvider and
 * returns its PlayerUiApiKey holder, so createFeature's result feeds getApiHolder.
 */
package app.feature2

import android.content.Context
import app.analytics.AnalyticsSubcomponent
import app.di.graph.AppComponent
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import data.config.Api
import lazy.ApiHolder

object AltApiModule {
  /**
   * JvmStatic makes these callable as static methods from Java.
   */
  @JvmStatic
  public fun getApiHolder(feature: ReaderProvider): ApiHolder<PlayerUiApiKey> = feature.apiHolder

  @JvmStatic
  public fun createFeature(
    context: Context,
    router: Router,
    appComponent: AppComponent,
    analytics: Analytics,
    rateDialogComponent: RateDialogComponent,
    appDependencies: AppDependencies,
    api: Api,
    analyticsSubcomponent: AnalyticsSubcomponent,
  ): ReaderProvider = PlaybackComponentFactory.factory().create(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent)
}

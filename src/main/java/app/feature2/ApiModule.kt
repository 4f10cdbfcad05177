/*
 * Exposes static functions that form a chain: createFeature builds a DependenciesProvider through
 * ComponentFactory, getApiHolder reads its AppDependencies holder, and getApi asks that holder for
 * the AppDependencies value itself.
 */
package app.feature2

import android.content.Context
import api.Database2
import app.di.graph.AppComponent
import app.feature.AnalyticsTracker
import app.navigation.fragment.Router
import contextapi.Analytics
import lazy.ApiHolder
import network.DownloadApi
import network2.Downloader2

object ApiModule {
  /**
   * Delegates to the holder's get(), so the holder decides how the AppDependencies instance is
   * obtained.
   */
  @JvmStatic
  public fun getApi(apiHolder: ApiHolder<AppDependencies>): AppDependencies = apiHolder.get()

  @JvmStatic
  public fun createFeature(
    context: Context,
    router: Router,
    appComponent: AppComponent,
    analytics: Analytics,
    database2: Database2,
    downloader2: Downloader2,
    downloadApi: DownloadApi,
    analyticsTracker: AnalyticsTracker,
  ): DependenciesProvider = ComponentFactory.factory().create(context, router, appComponent, analytics, database2, downloader2, downloadApi, analyticsTracker)

  @JvmStatic
  public fun getApiHolder(feature: DependenciesProvider): ApiHolder<AppDependencies> = feature.apiHolder
}

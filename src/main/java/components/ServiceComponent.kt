/*
 * Holds nine javax.inject Providers and builds Service2 only when ApiHolder calls create(). At
 * that point it resolves each provider with get() and passes the results to ServiceInjector's
 * factory. Named arguments tie each provider to a factory parameter, e.g. storageProvider supplies
 * analytics and networkProvider supplies filterApi, so renaming or reordering constructor
 * parameters must keep those pairings.
 */
package components

import android.content.Context
import app.analytics.AnalyticsSubcomponent
import app.di.filters.FilterApi
import app.feature2.AppDependencies
import app.feature5.ProcessorProvider
import app.navigation.fragment.Router
import app.rating.RateDialogComponent
import contextapi.Analytics
import featureapi.FeatureApi
import javax.inject.Provider
import lazy.ApiHolder
import service.ServiceInjector

internal class ServiceComponent(

  private val configProvider: Provider<Router>,
  private val contextProvider: Provider<Context>,
  private val storageProvider: Provider<Analytics>,
  private val networkProvider: Provider<RateDialogComponent>,
  private val preferencesProvider: Provider<FilterApi>,
  private val imageLoaderProvider: Provider<AppDependencies>,
  private val viewProvider: Provider<ProcessorProvider>,
  private val dispatcherProvider: Provider<AnalyticsSubcomponent>,
  private val resourcesProvider: Provider<FeatureApi>

) : ApiHolder<Service2>() {

  /**
   * Every call resolves all nine providers again; whether the results are shared or fresh depends
   * on the providers given.
   */
  override fun create(): Service2 {
    return ServiceInjector.factory()
      .create(

        router = configProvider.get(),
        context = contextProvider.get(),
        analytics = storageProvider.get(),
        filterApi = networkProvider.get(),
        clientExtended = preferencesProvider.get(),
        dependency = imageLoaderProvider.get(),
        dialogNavigator = viewProvider.get(),
        analyticsComponent = dispatcherProvider.get(),
        resourceProvider = resourcesProvider.get()

      )
  }

}

/*
 * Provides the AppComponentSource, the first link of the chain that AppComponentHolderFactory and
 * AppComponentFactory continue. create only stores the nine providers, so none of the dependencies
 * is requested before the first get(). Each get() requests all nine again and calls
 * FeatureProvider.create with their values.
 */
package app.graph;

import android.content.Context;
import api.Database2;
import app.component.Services;
import app.feature4.ApiService;
import app.feature6.FeatureProvider;
import app.fenrania.context.UserCacheEvictor;
import app.navigation.fragment.Router;
import data.config.Api;
import featureapi.FeatureApi;
import javax.inject.Provider;
import network2.Downloader2;

public final class AppComponentSourceFactory implements dagger.internal.Factory<AppComponentSource> {
  private final Provider<Context> context;
  private final Provider<UserCacheEvictor> userCacheEvictor;
  private final Provider<Router> router;
  private final Provider<ApiService> apiService;
  private final Provider<Database2> database;
  private final Provider<Downloader2> downloader;
  private final Provider<Api> api;
  private final Provider<FeatureApi> storage;
  private final Provider<Services> services;

  /**
   * The constructor is private, so instances come only through create.
   */
  private AppComponentSourceFactory(Provider<Context> context, Provider<UserCacheEvictor> userCacheEvictor, Provider<Router> router, Provider<ApiService> apiService, Provider<Database2> database, Provider<Downloader2> downloader, Provider<Api> api, Provider<FeatureApi> storage, Provider<Services> services) {
    this.context = context;
    this.userCacheEvictor = userCacheEvictor;
    this.router = router;
    this.apiService = apiService;
    this.database = database;
    this.downloader = downloader;
    this.api = api;
    this.storage = storage;
    this.services = services;
  }

  public static AppComponentSourceFactory create(Provider<Context> context, Provider<UserCacheEvictor> userCacheEvictor, Provider<Router> router, Provider<ApiService> apiService, Provider<Database2> database, Provider<Downloader2> downloader, Provider<Api> api, Provider<FeatureApi> storage, Provider<Services> services) {
    return new AppComponentSourceFactory(context, userCacheEvictor, router, apiService, database, downloader, api, storage, services);
  }

  @Override
  public AppComponentSource get() {
    // The arguments follow the field order, context first and services last. A null result fails
    // injection here with a NullPointerException instead of reaching AppComponentHolderFactory.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureProvider.create(context.get(), userCacheEvictor.get(), router.get(), apiService.get(), database.get(), downloader.get(), api.get(), storage.get(), services.get()));
  }
}

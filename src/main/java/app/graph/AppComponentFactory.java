/*
 * Provides the AppComponent by taking the holder from its provider and extracting the component
 * with FeatureProvider.extractApi.
 */
package app.graph;

import app.di.graph.AppComponent;
import app.feature6.FeatureProvider;
import lazy.ApiHolder;

public final class AppComponentFactory implements dagger.internal.Factory<AppComponent> {
  private final javax.inject.Provider<ApiHolder<AppComponent>> holderProvider;

  private AppComponentFactory(javax.inject.Provider<ApiHolder<AppComponent>> holderProvider) {
    this.holderProvider = holderProvider;
  }

  public static AppComponentFactory create(javax.inject.Provider<ApiHolder<AppComponent>> holderProvider) {
    return new AppComponentFactory(holderProvider);
  }

  @Override
  public AppComponent get() {
    // checkNotNullFromProvides throws a NullPointerException if extractApi returns null, so
    // injection fails here rather than handing on a null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureProvider.extractApi(holderProvider.get()));
  }
}

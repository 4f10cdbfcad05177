/*
 * Provides the AppComponent's ApiHolder by reading an AppComponentSource from its provider and
 * wrapping it with FeatureProvider.holderOf. AppComponentFactory then extracts the component from
 * this holder.
 */
package app.graph;

import app.di.graph.AppComponent;
import app.feature6.FeatureProvider;
import lazy.ApiHolder;

public final class AppComponentHolderFactory implements dagger.internal.Factory<ApiHolder<AppComponent>> {
  private final javax.inject.Provider<AppComponentSource> sourceProvider;

  private AppComponentHolderFactory(javax.inject.Provider<AppComponentSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static AppComponentHolderFactory create(javax.inject.Provider<AppComponentSource> sourceProvider) {
    return new AppComponentHolderFactory(sourceProvider);
  }

  @Override
  public ApiHolder<AppComponent> get() {
    // A null holder from holderOf stops injection here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureProvider.holderOf(sourceProvider.get()));
  }
}

package app.component;

import network2.Downloader2;

public final class ComponentProvider implements dagger.internal.Factory<ServicesSource> {
  private final javax.inject.Provider<Downloader2> provider;
  
  public ComponentProvider(javax.inject.Provider<Downloader2> provider) {
    this.provider = provider;
  }
  
  public static ComponentProvider create(javax.inject.Provider<Downloader2> provider) {
    return new ComponentProvider(provider);
  }
  
  /**
   * Builds the feature component from the downloader; li.g.e checks the result before it is
   * returned.
   */
  public static ServicesSource newInstance(Downloader2 downloader) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApis.createFeature(downloader));
  }
  
  @Override
  public ServicesSource get() {
    return newInstance(provider.get());
  }
}

/*
 * Creates a ServicesSource from a Downloader2 taken from the wrapped provider on every get(),
 * delegating to FeatureApis.createFeature. A null result throws a NullPointerException, and
 * nothing is cached, so each get() calls createFeature again.
 */
package app.component;

import network2.Downloader2;

public final class ServicesSourceFactory implements dagger.internal.Factory<ServicesSource> {
  private final javax.inject.Provider<Downloader2> provider;
  
  public ServicesSourceFactory(javax.inject.Provider<Downloader2> provider) {
    this.provider = provider;
  }
  
  public static ServicesSourceFactory create(javax.inject.Provider<Downloader2> provider) {
    return new ServicesSourceFactory(provider);
  }
  
  public static ServicesSource newInstance(Downloader2 downloader) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApis.createFeature(downloader));
  }
  
  @Override
  public ServicesSource get() {
    return newInstance(provider.get());
  }
}

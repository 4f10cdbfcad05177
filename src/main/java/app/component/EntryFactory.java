/*
 * Creates an ApiServiceProvider from the Downloader2 provider itself rather than from a resolved
 * Downloader2, so resolving the downloader is left to ApiServiceProvider. Each get() returns a new
 * object.
 */
package app.component;

import network2.Downloader2;

public final class EntryFactory implements dagger.internal.Factory<ApiServiceProvider> {
  private final javax.inject.Provider<Downloader2> provider;
  
  public EntryFactory(javax.inject.Provider<Downloader2> provider) {
    this.provider = provider;
  }
  
  public static EntryFactory create(javax.inject.Provider<Downloader2> provider) {
    return new EntryFactory(provider);
  }
  
  public static ApiServiceProvider newInstance(javax.inject.Provider<Downloader2> provider) {
    return new ApiServiceProvider(provider);
  }
  
  @Override
  public ApiServiceProvider get() {
    return newInstance(provider);
  }
}

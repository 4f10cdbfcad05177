package app.component;

import network2.Downloader2;

/**
 * Factory that hands the provider itself, not a resolved Downloader2, to ApiServiceProvider.
 */
public final class EntryFactory implements li.d_2<ApiServiceProvider> {
  private final hj.a_2<Downloader2> provider;
  
  public EntryFactory(hj.a_2<Downloader2> provider) {
    this.provider = provider;
  }
  
  public static EntryFactory create(hj.a_2<Downloader2> provider) {
    return new EntryFactory(provider);
  }
  
  public static ApiServiceProvider newInstance(hj.a_2<Downloader2> provider) {
    return new ApiServiceProvider(provider);
  }
  
  @Override
  public ApiServiceProvider get() {
    return newInstance(provider);
  }
}

/*
 * A Dagger factory that, on each get(), takes the ApiHolder from its provider and returns the
 * Downloader2 that ApiModule.getApi reads from it.
 */
package network2;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class DownloaderFactory implements dagger.internal.Factory<Downloader2> {
  private final Provider<ApiHolder<Downloader2>> holder;

  private DownloaderFactory(Provider<ApiHolder<Downloader2>> holder) {
    this.holder = holder;
  }

  public static DownloaderFactory create(Provider<ApiHolder<Downloader2>> holder) {
    return new DownloaderFactory(holder);
  }

  @Override
  public Downloader2 get() {
    return ApiModule.getApi(holder.get());
  }
}

/*
 * A Dagger factory that, on each get(), takes a NetworkClient from its provider and returns the
 * ApiHolder of Downloader2 that ApiModule.getApiHolder gives for it, which is the holder type
 * DownloaderFactory reads.
 */
package network2;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class DownloaderHolderFactory implements dagger.internal.Factory<ApiHolder<Downloader2>> {
  private final Provider<NetworkClient> client;

  private DownloaderHolderFactory(Provider<NetworkClient> client) {
    this.client = client;
  }

  public static DownloaderHolderFactory create(Provider<NetworkClient> client) {
    return new DownloaderHolderFactory(client);
  }

  @Override
  public ApiHolder<Downloader2> get() {
    return ApiModule.getApiHolder(client.get());
  }
}

/*
 * Dagger factory that builds a SyncSource on each get(). It resolves the analytics and download
 * providers and passes their values to SyncModule.createSource.
 */
package sync;

import contextapi.Analytics;
import javax.inject.Provider;
import network.DownloadApi;

public final class SyncSourceFactory implements dagger.internal.Factory<SyncSource> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<DownloadApi> downloadsProvider;

  private SyncSourceFactory(Provider<Analytics> analyticsProvider, Provider<DownloadApi> downloadsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.downloadsProvider = downloadsProvider;
  }

  public static SyncSourceFactory create(Provider<Analytics> analyticsProvider, Provider<DownloadApi> downloadsProvider) {
    return new SyncSourceFactory(analyticsProvider, downloadsProvider);
  }

  @Override
  public SyncSource get() {
    // Each call yields a separate source, and each source carries its own holder, so two get()
    // calls do not share a Sync.
    return dagger.internal.Preconditions.checkNotNullFromProvides(SyncModule.createSource(analyticsProvider.get(), downloadsProvider.get()));
  }
}

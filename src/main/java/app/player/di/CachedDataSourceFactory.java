/*
 * Dagger factory that assembles an HlsDownloaderFactory from four injected parts: an
 * AudioCacheDataSourceFactory, a media3 TransferListener, an AudioFileUrlFetcher and a media3
 * PriorityTaskManager. Each get call reads all four providers and hands the values to the
 * constructor in that fixed order.
 */
package app.player.di;

import androidx.media3.common.PriorityTaskManager;
import androidx.media3.datasource.TransferListener;
import audio.cache.AudioCacheDataSourceFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import network.AudioFileUrlFetcher;

public final class CachedDataSourceFactory implements Factory<HlsDownloaderFactory> {
  private final Provider<AudioCacheDataSourceFactory> upstreamProvider;

  private final Provider<TransferListener> listenerProvider;

  /**
   * Supplies the AudioFileUrlFetcher, which is passed third to the HlsDownloaderFactory
   * constructor.
   */
  private final Provider<AudioFileUrlFetcher> cacheProvider;

  private final Provider<PriorityTaskManager> taskManagerProvider;

  public CachedDataSourceFactory(Provider<AudioCacheDataSourceFactory> upstreamProvider,
      Provider<TransferListener> listenerProvider, Provider<AudioFileUrlFetcher> cacheProvider,
      Provider<PriorityTaskManager> taskManagerProvider) {
    this.upstreamProvider = upstreamProvider;
    this.listenerProvider = listenerProvider;
    this.cacheProvider = cacheProvider;
    this.taskManagerProvider = taskManagerProvider;
  }

  @Override
  public HlsDownloaderFactory get() {
    // Reads every provider on each call, so a new HlsDownloaderFactory is built each time. The
    // argument order mirrors the constructor, and because all four types differ, a misordered call
    // fails to compile.
    return newInstance(upstreamProvider.get(), listenerProvider.get(), cacheProvider.get(), taskManagerProvider.get());
  }

  public static CachedDataSourceFactory create(
      Provider<AudioCacheDataSourceFactory> upstreamProvider,
      Provider<TransferListener> listenerProvider, Provider<AudioFileUrlFetcher> cacheProvider,
      Provider<PriorityTaskManager> taskManagerProvider) {
    return new CachedDataSourceFactory(upstreamProvider, listenerProvider, cacheProvider, taskManagerProvider);
  }

  public static HlsDownloaderFactory newInstance(
      AudioCacheDataSourceFactory upstream, TransferListener listener,
      AudioFileUrlFetcher cache, PriorityTaskManager taskManager) {
    return new HlsDownloaderFactory(upstream, listener, cache, taskManager);
  }
}

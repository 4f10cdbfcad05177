/*
 * Dagger factory that builds a TrackDownloader from six collaborators: an HlsSourceFactory, a
 * TrackMutex, an HlsCacheChecker, an HlsKeyDownloader, an HlsDownloaderFactory and a
 * DownloadStateSource. Two of these are the products of other factories in this package:
 * HlsKeyDownloader comes from ResolvingDataSourceFactory and HlsDownloaderFactory from
 * CachedDataSourceFactory, so those factories' outputs feed this one.
 */
package app.player.di;

import app.download.TrackMutex;
import app.hls.cache.HlsCacheChecker;
import audiourl.HlsSourceFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import network.DownloadStateSource;

public final class PlayerControllerFactory implements Factory<TrackDownloader> {
  private final Provider<HlsSourceFactory> sessionProvider;

  private final Provider<TrackMutex> queueProvider;

  private final Provider<HlsCacheChecker> trackProvider;

  private final Provider<HlsKeyDownloader> sourceProvider;

  /**
   * Supplies the HlsDownloaderFactory, the fifth constructor argument; fields should be matched to
   * arguments by their type parameters rather than by their names.
   */
  private final Provider<HlsDownloaderFactory> listenerProvider;

  private final Provider<DownloadStateSource> eventsProvider;

  public PlayerControllerFactory(Provider<HlsSourceFactory> sessionProvider,
      Provider<TrackMutex> queueProvider, Provider<HlsCacheChecker> trackProvider,
      Provider<HlsKeyDownloader> sourceProvider, Provider<HlsDownloaderFactory> listenerProvider,
      Provider<DownloadStateSource> eventsProvider) {
    this.sessionProvider = sessionProvider;
    this.queueProvider = queueProvider;
    this.trackProvider = trackProvider;
    this.sourceProvider = sourceProvider;
    this.listenerProvider = listenerProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public TrackDownloader get() {
    // Resolves all six providers on each call, in constructor order, and returns a new
    // TrackDownloader; nothing is cached here.
    return newInstance(sessionProvider.get(), queueProvider.get(), trackProvider.get(), sourceProvider.get(), listenerProvider.get(), eventsProvider.get());
  }

  public static PlayerControllerFactory create(
      Provider<HlsSourceFactory> sessionProvider,
      Provider<TrackMutex> queueProvider, Provider<HlsCacheChecker> trackProvider,
      Provider<HlsKeyDownloader> sourceProvider,
      Provider<HlsDownloaderFactory> listenerProvider,
      Provider<DownloadStateSource> eventsProvider) {
    return new PlayerControllerFactory(sessionProvider, queueProvider, trackProvider, sourceProvider, listenerProvider, eventsProvider);
  }

  public static TrackDownloader newInstance(HlsSourceFactory session, TrackMutex queue,
      HlsCacheChecker track, HlsKeyDownloader source, HlsDownloaderFactory listener,
      DownloadStateSource events) {
    return new TrackDownloader(session, queue, track, source, listener, events);
  }
}

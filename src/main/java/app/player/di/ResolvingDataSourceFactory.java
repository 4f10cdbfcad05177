/*
 * Dagger factory that builds an HlsKeyDownloader from an AudioCacheDataSourceFactory, a
 * CacheManager and a CacheDataSourceFactoryProvider, each taken from its own provider. Its product
 * is one of the inputs that PlayerControllerFactory passes to TrackDownloader.
 */
package app.player.di;

import app.download.cache.CacheManager;
import audio.cache.AudioCacheDataSourceFactory;
import audio.cache.CacheDataSourceFactoryProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ResolvingDataSourceFactory implements Factory<HlsKeyDownloader> {
  private final Provider<AudioCacheDataSourceFactory> upstreamProvider;

  /**
   * Supplies the CacheManager, which is passed second to the HlsKeyDownloader constructor.
   */
  private final Provider<CacheManager> resolverProvider;

  private final Provider<CacheDataSourceFactoryProvider> keyProvider;

  public ResolvingDataSourceFactory(Provider<AudioCacheDataSourceFactory> upstreamProvider,
      Provider<CacheManager> resolverProvider,
      Provider<CacheDataSourceFactoryProvider> keyProvider) {
    this.upstreamProvider = upstreamProvider;
    this.resolverProvider = resolverProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public HlsKeyDownloader get() {
    // Builds a fresh HlsKeyDownloader per call, fetching the three values at call time in
    // constructor order.
    return newInstance(upstreamProvider.get(), resolverProvider.get(), keyProvider.get());
  }

  public static ResolvingDataSourceFactory create(
      Provider<AudioCacheDataSourceFactory> upstreamProvider,
      Provider<CacheManager> resolverProvider,
      Provider<CacheDataSourceFactoryProvider> keyProvider) {
    return new ResolvingDataSourceFactory(upstreamProvider, resolverProvider, keyProvider);
  }

  public static HlsKeyDownloader newInstance(AudioCacheDataSourceFactory upstream,
      CacheManager resolver, CacheDataSourceFactoryProvider keyProvider) {
    return new HlsKeyDownloader(upstream, resolver, keyProvider);
  }
}

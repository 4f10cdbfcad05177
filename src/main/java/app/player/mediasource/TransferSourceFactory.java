/*
 * Builds MediaSourceFactory instances for dependency injection from four providers: a media3
 * TransferListener, an AudioCacheDataSourceFactory, a ConnectivityRepository and an
 * AudioFileUrlFetcher. get() resolves all four at call time and passes them, in that fixed order,
 * to provide, which calls the MediaSourceFactory constructor. No instance is kept between calls.
 */
package app.player.mediasource;

import androidx.media3.datasource.TransferListener;

import audio.cache.AudioCacheDataSourceFactory;
import connectivity.ConnectivityRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import network.AudioFileUrlFetcher;

public final class TransferSourceFactory implements Factory<MediaSourceFactory> {
    private final Provider<TransferListener> listenerProvider;
    /**
     * The field names do not follow their types: dataSpecProvider supplies the cache data source
     * factory, dataSourceProvider the connectivity repository and loaderProvider the URL fetcher.
     */
    private final Provider<AudioCacheDataSourceFactory> dataSpecProvider;
    private final Provider<ConnectivityRepository> dataSourceProvider;
    private final Provider<AudioFileUrlFetcher> loaderProvider;

    public TransferSourceFactory(Provider<TransferListener> listenerProvider, Provider<AudioCacheDataSourceFactory> dataSpecProvider, Provider<ConnectivityRepository> dataSourceProvider, Provider<AudioFileUrlFetcher> loaderProvider) {
        this.listenerProvider = listenerProvider;
        this.dataSpecProvider = dataSpecProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.loaderProvider = loaderProvider;
    }

    public static TransferSourceFactory create(Provider<TransferListener> listenerProvider, Provider<AudioCacheDataSourceFactory> dataSpecProvider, Provider<ConnectivityRepository> dataSourceProvider, Provider<AudioFileUrlFetcher> loaderProvider) {
        return new TransferSourceFactory(listenerProvider, dataSpecProvider, dataSourceProvider, loaderProvider);
    }

    /**
     * Static, so callers that already hold all four dependencies can build a MediaSourceFactory
     * without providers; each call returns a new object.
     */
    public static MediaSourceFactory provide(TransferListener transferListener, AudioCacheDataSourceFactory cacheDataSourceFactory, ConnectivityRepository connectivityRepository, AudioFileUrlFetcher audioFileUrlFetcher) {
        return new MediaSourceFactory(transferListener, cacheDataSourceFactory, connectivityRepository, audioFileUrlFetcher);
    }

    /**
     * Each call resolves every provider again, so when a provider is unscoped the new
     * MediaSourceFactory also receives fresh dependencies.
     */
    @Override
    public MediaSourceFactory get() {
        return provide(listenerProvider.get(), dataSpecProvider.get(), dataSourceProvider.get(), loaderProvider.get());
    }
}

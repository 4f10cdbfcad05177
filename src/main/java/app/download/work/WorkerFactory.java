/*
 * Dagger factory for DefaultDownloadManager. The seven providers are stored as given and read only
 * in get, which passes their values to newInstance in the exact order of the
 * DefaultDownloadManager constructor. No instance is cached, so each get builds a new manager and
 * resolves every dependency again. create is a static alias for the constructor.
 */
package app.download.work;

import androidx.work.WorkManager;

import audiourl.HlsSourceFactory;
import app.download.cache.CacheManager;
import app.download.cache.StorageLocationResolver;
import app.player.di.HlsDownloaderFactory;
import dagger.internal.Factory;
import network.DownloadSettings;
import network.DownloadStateSource;

import javax.inject.Provider;

public final class WorkerFactory implements Factory<DefaultDownloadManager> {
    /**
     * Supplies the HlsSourceFactory, the first manager argument.
     */
    private final Provider<HlsSourceFactory> componentProvider;
    /**
     * Supplies the DownloadStateSource, the second argument.
     */
    private final Provider<DownloadStateSource> repositoryProvider;
    /**
     * Supplies the StorageLocationResolver, the third argument.
     */
    private final Provider<StorageLocationResolver> preferencesProvider;
    /**
     * Supplies the CacheManager, the fourth argument.
     */
    private final Provider<CacheManager> settingsProvider;
    /**
     * Supplies the HlsDownloaderFactory, the fifth argument.
     */
    private final Provider<HlsDownloaderFactory> cacheProvider;
    private final Provider<WorkManager> workManagerProvider;
    /**
     * Supplies the DownloadSettings, the last argument.
     */
    private final Provider<DownloadSettings> workerProvider;

    public WorkerFactory(Provider<HlsSourceFactory> componentProvider, Provider<DownloadStateSource> repositoryProvider, Provider<StorageLocationResolver> preferencesProvider, Provider<CacheManager> settingsProvider, Provider<HlsDownloaderFactory> cacheProvider, Provider<WorkManager> workManagerProvider, Provider<DownloadSettings> workerProvider) {
        this.componentProvider = componentProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.workManagerProvider = workManagerProvider;
        this.workerProvider = workerProvider;
    }

    public static WorkerFactory create(Provider<HlsSourceFactory> componentProvider, Provider<DownloadStateSource> repositoryProvider, Provider<StorageLocationResolver> preferencesProvider, Provider<CacheManager> settingsProvider, Provider<HlsDownloaderFactory> cacheProvider, Provider<WorkManager> workManagerProvider, Provider<DownloadSettings> workerProvider) {
        return new WorkerFactory(componentProvider, repositoryProvider, preferencesProvider, settingsProvider, cacheProvider, workManagerProvider, workerProvider);
    }

    public static DefaultDownloadManager newInstance(HlsSourceFactory component, DownloadStateSource repository, StorageLocationResolver preferences, CacheManager settings, HlsDownloaderFactory cache, WorkManager workManager, DownloadSettings worker) {
        return new DefaultDownloadManager(component, repository, preferences, settings, cache, workManager, worker);
    }

    @Override
    public DefaultDownloadManager get() {
        // Arguments are evaluated left to right, so a provider that throws stops construction
        // before any later provider is called.
        return newInstance(componentProvider.get(), repositoryProvider.get(), preferencesProvider.get(), settingsProvider.get(), cacheProvider.get(), workManagerProvider.get(), workerProvider.get());
    }
}

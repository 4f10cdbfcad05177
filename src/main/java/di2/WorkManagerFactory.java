/*
 * Supplies WorkManager by reading a Context from the injected provider and calling
 * CacheModule.Companion.provideWorkManager, with a null result raising NullPointerException. Each
 * create call builds a new factory bound to that provider; DownloadCacheComponent caches its
 * output with DoubleCheck.
 */
package di2;

import android.content.Context;

import androidx.work.WorkManager;

public final class WorkManagerFactory implements dagger.internal.Factory<WorkManager> {
    private final javax.inject.Provider<Context> contextProvider;

    public WorkManagerFactory(javax.inject.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static WorkManagerFactory create(javax.inject.Provider<Context> provider) {
        return new WorkManagerFactory(provider);
    }

    public static WorkManager provideWorkManager(Context context) {
        WorkManager workManager = CacheModule.Companion.provideWorkManager(context);
        return dagger.internal.Preconditions.checkNotNullFromProvides(workManager);
    }

    @Override
    public WorkManager get() {
        return provideWorkManager(contextProvider.get());
    }
}

package di2;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Reads the context only on get, so WorkManager is obtained when first needed by the download
 * manager.
 */
public final class WorkManagerFactory implements li.d_2<WorkManager> {
    private final hj.a_2<Context> contextProvider;

    public WorkManagerFactory(hj.a_2<Context> provider) {
        this.contextProvider = provider;
    }

    public static WorkManagerFactory create(hj.a_2<Context> provider) {
        return new WorkManagerFactory(provider);
    }

    public static WorkManager provideWorkManager(Context context) {
        WorkManager workManager = CacheModule.INSTANCE.provideWorkManager(context);
        // li.g.e is applied to the module's value before it is returned.
        return li.g.e(workManager);
    }

    @Override
    public WorkManager get() {
        return provideWorkManager(contextProvider.get());
    }
}

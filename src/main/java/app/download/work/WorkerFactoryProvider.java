/*
 * Dagger factory that unwraps a DownloadApi from the ApiHolder its provider returns, using
 * DownloadFeatureKt.getDownloadApi on every get. Together with WorkerFactoryHolderProvider, it
 * leads from a WorkerProviderHolder to a DownloadApi.
 */
package app.download.work;

import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.DownloadApi;

import javax.inject.Provider;

public final class WorkerFactoryProvider implements Factory<DownloadApi> {

    private final Provider<ApiHolder<DownloadApi>> workerFactoryProvider;

    public WorkerFactoryProvider(Provider<ApiHolder<DownloadApi>> workerFactoryProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
    }

    public static WorkerFactoryProvider create(Provider<ApiHolder<DownloadApi>> workerFactoryProvider) {
        return new WorkerFactoryProvider(workerFactoryProvider);
    }

    public static DownloadApi newInstance(ApiHolder<DownloadApi> apiHolder) {
        // checkNotNullFromProvides throws if getDownloadApi returns null.
        return Preconditions.checkNotNullFromProvides(DownloadFeatureKt.getDownloadApi(apiHolder));
    }

    @Override
    public DownloadApi get() {
        return newInstance(workerFactoryProvider.get());
    }
}

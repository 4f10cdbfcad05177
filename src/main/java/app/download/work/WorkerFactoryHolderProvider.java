/*
 * Dagger factory that turns a WorkerProviderHolder into its ApiHolder of DownloadApi by calling
 * DownloadFeatureKt.getApiHolder on every get. Its input is what WorkerProviderHolderFactory
 * makes, and its output is what WorkerFactoryProvider unwraps.
 */
package app.download.work;

import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.DownloadApi;

import javax.inject.Provider;

public final class WorkerFactoryHolderProvider implements Factory<ApiHolder<DownloadApi>> {
    private final Provider<WorkerProviderHolder> componentProvider;

    public WorkerFactoryHolderProvider(Provider<WorkerProviderHolder> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static WorkerFactoryHolderProvider create(Provider<WorkerProviderHolder> componentProvider) {
        return new WorkerFactoryHolderProvider(componentProvider);
    }

    public static ApiHolder<DownloadApi> newInstance(WorkerProviderHolder workerProviderHolder) {
        // A null result throws NullPointerException here instead of reaching the injection site.
        return Preconditions.checkNotNullFromProvides(DownloadFeatureKt.getApiHolder(workerProviderHolder));
    }

    @Override
    public ApiHolder<DownloadApi> get() {
        return newInstance(componentProvider.get());
    }
}

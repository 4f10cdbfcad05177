/*
 * Dagger factory for MainActivityNetworkExceptionDelegate that resolves its three providers only
 * when get is called and passes the values to newInstance in constructor order: activity, then
 * error stream, then sync repository. create is a static alias for the public constructor, and
 * newInstance builds a delegate from values a caller already holds, with no provider involved.
 */
package app.di.fragment;

import androidx.fragment.app.FragmentActivity;

import auth.ErrorStream;
import account.domain.SyncRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a new MainActivityNetworkExceptionDelegate on each get from the current activity, error stream and sync
 * repository.
 */
public final class FragmentViewModelProvider implements Factory<MainActivityNetworkExceptionDelegate> {
    private final Provider<FragmentActivity> activityProvider;
    /**
     * Supplies the ErrorStream passed second to the delegate.
     */
    private final Provider<ErrorStream> downloadsProvider;
    /**
     * Supplies the SyncRepository passed third.
     */
    private final Provider<SyncRepository> storageProvider;

    public FragmentViewModelProvider(Provider<FragmentActivity> activityProvider, Provider<ErrorStream> downloadsProvider, Provider<SyncRepository> storageProvider) {
        this.activityProvider = activityProvider;
        this.downloadsProvider = downloadsProvider;
        this.storageProvider = storageProvider;
    }

    public static FragmentViewModelProvider create(Provider<FragmentActivity> activityProvider, Provider<ErrorStream> downloadsProvider, Provider<SyncRepository> storageProvider) {
        return new FragmentViewModelProvider(activityProvider, downloadsProvider, storageProvider);
    }

    public static MainActivityNetworkExceptionDelegate newInstance(FragmentActivity fragmentActivity, ErrorStream errorStream, SyncRepository syncRepository) {
        return new MainActivityNetworkExceptionDelegate(fragmentActivity, errorStream, syncRepository);
    }

    @Override
    public MainActivityNetworkExceptionDelegate get() {
        return newInstance(activityProvider.get(), downloadsProvider.get(), storageProvider.get());
    }
}

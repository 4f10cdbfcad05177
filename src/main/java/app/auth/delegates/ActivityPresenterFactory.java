/*
 * Dagger factory for VkAuthMethodDelegate. Each get resolves the Authenticator provider, then the
 * FragmentActivity provider, and hands both to newInstance, which builds a new delegate on every
 * call.
 */
package app.auth.delegates;

import androidx.fragment.app.FragmentActivity;

import auth3.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory<VkAuthMethodDelegate> {
    private final Provider<FragmentActivity> activityProvider;
    private final Provider<Authenticator> repositoryProvider;

    /**
     * The first argument is the Authenticator provider and the second the activity provider, the
     * reverse of the field declaration order; create and newInstance keep this order.
     */
    public ActivityPresenterFactory(Provider<Authenticator> provider, Provider<FragmentActivity> provider2) {
        this.repositoryProvider = provider;
        this.activityProvider = provider2;
    }

    @Override // javax.inject.Provider
    public VkAuthMethodDelegate get() {
        return newInstance(this.repositoryProvider.get(), this.activityProvider.get());
    }

    public static ActivityPresenterFactory create(Provider<Authenticator> provider, Provider<FragmentActivity> provider2) {
        return new ActivityPresenterFactory(provider, provider2);
    }

    public static VkAuthMethodDelegate newInstance(Authenticator authenticator, FragmentActivity fragmentActivity) {
        return new VkAuthMethodDelegate(authenticator, fragmentActivity);
    }
}

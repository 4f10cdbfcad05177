/*
 * Dagger factory that builds a VkAuthHandlerDelegate from the FragmentActivity its provider
 * supplies; get resolves the provider on each call and passes the result to newInstance, so every
 * call returns a new delegate.
 */
package app.auth.delegates;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityFactory implements Factory<VkAuthHandlerDelegate> {
    private final Provider<FragmentActivity> activityProvider;

    public ActivityFactory(Provider<FragmentActivity> provider) {
        this.activityProvider = provider;
    }

    @Override // javax.inject.Provider
    public VkAuthHandlerDelegate get() {
        return newInstance(this.activityProvider.get());
    }

    public static ActivityFactory create(Provider<FragmentActivity> provider) {
        return new ActivityFactory(provider);
    }

    /**
     * Static form for callers that already hold the activity and need no provider.
     */
    public static VkAuthHandlerDelegate newInstance(FragmentActivity fragmentActivity) {
        return new VkAuthHandlerDelegate(fragmentActivity);
    }
}

package app.di.fragment;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a new FragmentRouter on each get, tied to the provided activity.
 */
public final class FragmentProvider implements Factory<FragmentRouter> {
    private final Provider<FragmentActivity> activityProvider;

    public FragmentProvider(Provider<FragmentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static FragmentProvider create(Provider<FragmentActivity> activityProvider) {
        return new FragmentProvider(activityProvider);
    }

    public static FragmentRouter newInstance(FragmentActivity fragmentActivity) {
        return new FragmentRouter(fragmentActivity);
    }

    @Override
    public FragmentRouter get() {
        // Reads the activity provider again on every call.
        return newInstance(activityProvider.get());
    }
}

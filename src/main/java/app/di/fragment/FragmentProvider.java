/*
 * Dagger factory for SplashScreenDelegate: get reads the activity from the injected provider at
 * call time and passes it to the static newInstance, so each delegate is bound to whatever
 * activity that provider returns at that moment. create is a static alias for the constructor, and
 * newInstance skips the provider entirely.
 */
package app.di.fragment;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a new SplashScreenDelegate on each get, tied to the provided activity.
 */
public final class FragmentProvider implements Factory<SplashScreenDelegate> {
    private final Provider<FragmentActivity> activityProvider;

    public FragmentProvider(Provider<FragmentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static FragmentProvider create(Provider<FragmentActivity> activityProvider) {
        return new FragmentProvider(activityProvider);
    }

    public static SplashScreenDelegate newInstance(FragmentActivity fragmentActivity) {
        return new SplashScreenDelegate(fragmentActivity);
    }

    @Override
    public SplashScreenDelegate get() {
        return newInstance(activityProvider.get());
    }
}

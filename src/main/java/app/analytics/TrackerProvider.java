/*
 * Dagger factory that creates a fresh Tracker on every get(), handing it the Context provider
 * itself rather than a resolved Context.
 */
package app.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackerProvider implements Factory<Tracker> {
    private final Provider<Context> contextProvider;

    public TrackerProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TrackerProvider create(Provider<Context> contextProvider) {
        return new TrackerProvider(contextProvider);
    }

    public static Tracker provideTracker(Provider<Context> contextProvider) {
        // The Context is not resolved or null-checked here; the Tracker is given the provider
        // object as is.
        return new Tracker(contextProvider);
    }

    @Override
    public Tracker get() {
        return provideTracker(contextProvider);
    }
}

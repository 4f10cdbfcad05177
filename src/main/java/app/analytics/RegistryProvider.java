/*
 * Unscoped Dagger factory that reads a Context from its provider on each get() and passes it to
 * AnalyticsModule.createRegistry, caching nothing.
 */
package app.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistryProvider implements Factory<AnalyticsRegistry> {
    private final Provider<Context> contextProvider;

    public RegistryProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static RegistryProvider create(Provider<Context> contextProvider) {
        return new RegistryProvider(contextProvider);
    }

    public static AnalyticsRegistry provideRegistry(Context context) {
        // checkNotNullFromProvides throws if the module method returns null, so callers never
        // receive a null registry.
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.createRegistry(context));
    }

    @Override
    public AnalyticsRegistry get() {
        return provideRegistry(contextProvider.get());
    }
}

/*
 * Supplies SharedPreferences by reading a Context from the injected provider on each get and
 * passing it to CacheModule.Companion.provideDownloaderPrefs; a null result throws
 * NullPointerException. Unlike the singleton factories, each create call makes a new factory tied
 * to the given Context provider, and it caches nothing.
 */
package di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
    private final javax.inject.Provider<Context> contextProvider;

    public PreferencesFactory(javax.inject.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static PreferencesFactory create(javax.inject.Provider<Context> provider) {
        return new PreferencesFactory(provider);
    }

    public static SharedPreferences provideSharedPreferences(Context context) {
        SharedPreferences preferences = CacheModule.Companion.provideDownloaderPrefs(context);
        return dagger.internal.Preconditions.checkNotNullFromProvides(preferences);
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(contextProvider.get());
    }
}

package di2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Looks up the context lazily on each get, so preferences are produced only when the
 * PreferenceStore first needs them.
 */
public final class PreferencesFactory implements li.d_2<SharedPreferences> {
    private final hj.a_2<Context> contextProvider;

    public PreferencesFactory(hj.a_2<Context> provider) {
        this.contextProvider = provider;
    }

    public static PreferencesFactory create(hj.a_2<Context> provider) {
        return new PreferencesFactory(provider);
    }

    public static SharedPreferences provideSharedPreferences(Context context) {
        SharedPreferences preferences = CacheModule.INSTANCE.provideSharedPreferences(context);
        // li.g.e is applied to the module's value before it is returned.
        return li.g.e(preferences);
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(contextProvider.get());
    }
}

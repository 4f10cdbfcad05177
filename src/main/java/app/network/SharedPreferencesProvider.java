/*
 * Obtains SharedPreferences for a Context through
 * NetworkModule.providers.provideSharedPreferences, resolving the Context on every get() and
 * caching nothing; a null result throws a NullPointerException. AppComponentModule feeds it the
 * create-time Context and passes the result to the PreferenceStore.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;
  
  public SharedPreferencesProvider(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
  
  public static SharedPreferencesProvider create(javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesProvider(contextProvider);
  }
  
  public static SharedPreferences newInstance(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.provideSharedPreferences(context));
  }
  
  @Override
  public SharedPreferences get() {
    return newInstance(contextProvider.get());
  }
}

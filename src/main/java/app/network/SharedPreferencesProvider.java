package app.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Obtains SharedPreferences for the injected Context each time get() is called.
 */
public final class SharedPreferencesProvider implements li.d_2<SharedPreferences> {
  private final hj.a_2<Context> contextProvider;
  
  public SharedPreferencesProvider(hj.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
  
  public static SharedPreferencesProvider create(hj.a_2<Context> contextProvider) {
    return new SharedPreferencesProvider(contextProvider);
  }
  
  public static SharedPreferences newInstance(Context context) {
    // The instance from createSharedPreferences is checked by li.g.e before it is returned.
    return li.g.e(NetworkModule.providers.createSharedPreferences(context));
  }
  
  @Override
  public SharedPreferences get() {
    return newInstance(contextProvider.get());
  }
}

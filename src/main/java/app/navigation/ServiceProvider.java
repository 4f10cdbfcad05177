package app.navigation;

import android.content.Context;
import hj.a_2;
import li.d_2;

/**
 * Builds a new PlayerAccessor from the context on every get().
 */
public final class ServiceProvider implements d_2<PlayerAccessor> {
  private final a_2<Context> contextProvider;

  public ServiceProvider(a_2<Context> contextProvider) {
    this.contextProvider=contextProvider;
  }

  @Override
  public PlayerAccessor get() {
    return provideService(contextProvider.get());
  }

  public static ServiceProvider create(a_2<Context> contextProvider) {
    return new ServiceProvider(contextProvider);
  }

  public static PlayerAccessor provideService(Context context) {
    return new PlayerAccessor(context);
  }
}

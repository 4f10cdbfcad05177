/*
 * Dagger factory for PlayerAccessor, whose only dependency is an Android Context. get() resolves
 * the context handle and hands it to provideService, which builds a new accessor on every call.
 */
package app.navigation;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceProvider implements Factory<PlayerAccessor> {
  private final Provider<Context> contextProvider;

  public ServiceProvider(Provider<Context> contextProvider) {
    this.contextProvider=contextProvider;
  }

  @Override
  public PlayerAccessor get() {
    return provideService(contextProvider.get());
  }

  public static ServiceProvider create(Provider<Context> contextProvider) {
    return new ServiceProvider(contextProvider);
  }

  public static PlayerAccessor provideService(Context context) {
    return new PlayerAccessor(context);
  }
}

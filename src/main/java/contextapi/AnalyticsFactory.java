/*
 * Dagger factory that unwraps the Analytics API from its holder; each get() asks the holder
 * provider again and passes the result to ContextFeatureAccess.getApi.
 */
package contextapi;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class AnalyticsFactory implements dagger.internal.Factory<Analytics> {
  private final Provider<ApiHolder<Analytics>> holder;

  private AnalyticsFactory(Provider<ApiHolder<Analytics>> holder) {
    this.holder = holder;
  }

  public static AnalyticsFactory create(Provider<ApiHolder<Analytics>> holder) {
    return new AnalyticsFactory(holder);
  }

  @Override
  public Analytics get() {
    return ContextFeatureAccess.getApi(holder.get());
  }
}

/*
 * Dagger factory producing the Analytics holder from an AnalyticsSource. get() resolves the source
 * provider and hands it to ContextFeatureAccess.holderOf, and AnalyticsFactory then unwraps that
 * holder.
 */
package contextapi;

import javax.inject.Provider;
import lazy.ApiHolder;

public final class AnalyticsHolderFactory implements dagger.internal.Factory<ApiHolder<Analytics>> {
  private final Provider<AnalyticsSource> source;

  private AnalyticsHolderFactory(Provider<AnalyticsSource> source) {
    this.source = source;
  }

  public static AnalyticsHolderFactory create(Provider<AnalyticsSource> source) {
    return new AnalyticsHolderFactory(source);
  }

  @Override
  public ApiHolder<Analytics> get() {
    return ContextFeatureAccess.holderOf(source.get());
  }
}

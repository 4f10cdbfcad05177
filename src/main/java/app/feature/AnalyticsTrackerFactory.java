/*
 * Last link of the analytics chain: get returns FeatureApi.getApi of the provided holder. Through
 * these three factories, a Context becomes a component, then a holder, then a tracker.
 */
package app.feature;

import lazy.ApiHolder;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements dagger.internal.Factory<AnalyticsTracker> {
  private final Provider<ApiHolder<AnalyticsTracker>> holder;

  private AnalyticsTrackerFactory(Provider<ApiHolder<AnalyticsTracker>> holder) {
    this.holder = holder;
  }

  public static AnalyticsTrackerFactory create(Provider<ApiHolder<AnalyticsTracker>> holder) {
    return new AnalyticsTrackerFactory(holder);
  }

  @Override
  public AnalyticsTracker get() {
    return FeatureApi.getApi(holder.get());
  }
}

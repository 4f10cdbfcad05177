/*
 * Dagger Factory for the tracker's ApiHolder: get reads the AnalyticsComponent provider and hands
 * the component to FeatureApi.getApiHolder, so whether calls share a holder rests on those two.
 */
package app.feature;

import lazy.ApiHolder;
import javax.inject.Provider;

public final class AnalyticsComponentHolderFactory implements dagger.internal.Factory<ApiHolder<AnalyticsTracker>> {
  private final Provider<AnalyticsComponent> component;

  private AnalyticsComponentHolderFactory(Provider<AnalyticsComponent> component) {
    this.component = component;
  }

  public static AnalyticsComponentHolderFactory create(Provider<AnalyticsComponent> component) {
    return new AnalyticsComponentHolderFactory(component);
  }

  @Override
  public ApiHolder<AnalyticsTracker> get() {
    return FeatureApi.getApiHolder(component.get());
  }
}

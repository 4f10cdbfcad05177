/*
 * Dagger Factory for AnalyticsComponent: each get reads the Context provider and calls
 * FeatureApi.createFeature again, since nothing is cached here.
 */
package app.feature;

import android.content.Context;
import javax.inject.Provider;

public final class AnalyticsComponentFactory implements dagger.internal.Factory<AnalyticsComponent> {
  private final Provider<Context> context;

  private AnalyticsComponentFactory(Provider<Context> context) {
    this.context = context;
  }

  public static AnalyticsComponentFactory create(Provider<Context> context) {
    return new AnalyticsComponentFactory(context);
  }

  @Override
  public AnalyticsComponent get() {
    return FeatureApi.createFeature(context.get());
  }
}

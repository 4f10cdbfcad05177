/*
 * Takes no providers; each get returns FeatureApi.currentFeature() and throws if that is null.
 */
package app.feature4;

public final class FeatureProviderFactory implements dagger.internal.Factory<FeatureHolder> {
  public static FeatureProviderFactory create() {
    return new FeatureProviderFactory();
  }

  @Override
  public FeatureHolder get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApi.currentFeature());
  }
}

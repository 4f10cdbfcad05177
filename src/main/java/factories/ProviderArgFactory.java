/*
 * Produces a FeatureState wired with a StatusItemMapper. get() asks the stored provider for a
 * mapper each time, and newInstance builds the state object around it.
 */
package factories;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProviderArgFactory implements Factory<FeatureState> {
  private final Provider<StatusItemMapper> statusItemMapperProvider;

  public ProviderArgFactory(Provider<StatusItemMapper> statusItemMapperProvider) {
    this.statusItemMapperProvider = statusItemMapperProvider;
  }

  @Override
  public FeatureState get() {
    // Each call builds a new FeatureState; whether the mapper inside it is shared depends on the
    // provider passed to create.
    return newInstance(statusItemMapperProvider.get());
  }

  public static ProviderArgFactory create(Provider<StatusItemMapper> statusItemMapperProvider) {
    return new ProviderArgFactory(statusItemMapperProvider);
  }

  public static FeatureState newInstance(StatusItemMapper statusItemMapper) {
    return new FeatureState(statusItemMapper);
  }
}

/*
 * Builds a ContentSectionLoadingMapper from a BoxFactory. get() asks the injected provider for a
 * BoxFactory on each call and passes it to newInstance, which constructs the mapper directly.
 */
package factories;

import javax.inject.Provider;

import dagger.internal.Factory;

import spacing.BoxFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureFactory implements Factory<ContentSectionLoadingMapper> {
  private final Provider<BoxFactory> boxFactoryProvider;

  public FeatureFactory(Provider<BoxFactory> boxFactoryProvider) {
    this.boxFactoryProvider = boxFactoryProvider;
  }

  @Override
  public ContentSectionLoadingMapper get() {
    // The provider is resolved again on every call, so whether the BoxFactory is shared is up to
    // the provider and not this class.
    return newInstance(boxFactoryProvider.get());
  }

  public static FeatureFactory create(Provider<BoxFactory> boxFactoryProvider) {
    return new FeatureFactory(boxFactoryProvider);
  }

  public static ContentSectionLoadingMapper newInstance(BoxFactory boxFactory) {
    return new ContentSectionLoadingMapper(boxFactory);
  }
}

/*
 * Builds a new ContentDetailsDialogs on each get() by reading the single FeatureState provider and
 * passing its value to the constructor. create() only wraps the provider, and newInstance() does
 * the construction step alone.
 */
package content_details;

import dagger.internal.Factory;
import factories.FeatureState;
import javax.inject.Provider;

public final class ProfileFactory implements Factory<ContentDetailsDialogs> {
  private final Provider<FeatureState> sourceProvider;

  public ProfileFactory(Provider<FeatureState> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ContentDetailsDialogs get() {
    return newInstance(sourceProvider.get());
  }

  public static ProfileFactory create(Provider<FeatureState> sourceProvider) {
    return new ProfileFactory(sourceProvider);
  }

  public static ContentDetailsDialogs newInstance(FeatureState source) {
    return new ContentDetailsDialogs(source);
  }
}

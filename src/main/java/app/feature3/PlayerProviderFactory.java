/*
 * Extracts an ApiHolder<Api> from a PlaybackProvider: get fetches the provider from its source and
 * provide passes it to FeatureApis.getApiHolder, throwing if the result is null. Its output type
 * is the input PlayerFactory takes, so the two can be chained from PlaybackProvider to Api.
 */
package app.feature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.config.Api;
import lazy.ApiHolder;
import javax.inject.Provider;

public final class PlayerProviderFactory implements Factory<ApiHolder<Api>> {
  private final Provider<PlaybackProvider> playbackProviderSource;

  public PlayerProviderFactory(Provider<PlaybackProvider> source) {
    this.playbackProviderSource = source;
  }

  @Override
  public ApiHolder<Api> get() {
    return provide(playbackProviderSource.get());
  }

  public static PlayerProviderFactory create(Provider<PlaybackProvider> source) {
    return new PlayerProviderFactory(source);
  }

  public static ApiHolder<Api> provide(PlaybackProvider api) {
    return Preconditions.checkNotNullFromProvides(FeatureApis.getApiHolder(api));
  }
}

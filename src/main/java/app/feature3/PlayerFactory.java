/*
 * Turns the ApiHolder<Api> from its provider into an Api: get fetches the holder and provide hands
 * it to FeatureApis.getApi, throwing if that returns null. Nothing is cached, so each get repeats
 * the lookup.
 */
package app.feature3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.config.Api;
import lazy.ApiHolder;
import javax.inject.Provider;

public final class PlayerFactory implements Factory<Api> {
  private final Provider<ApiHolder<Api>> apiHolderProvider;

  public PlayerFactory(Provider<ApiHolder<Api>> apiHolderProvider) {
    this.apiHolderProvider = apiHolderProvider;
  }

  @Override
  public Api get() {
    return provide(apiHolderProvider.get());
  }

  public static PlayerFactory create(Provider<ApiHolder<Api>> apiHolderProvider) {
    return new PlayerFactory(apiHolderProvider);
  }

  public static Api provide(ApiHolder<Api> holder) {
    return Preconditions.checkNotNullFromProvides(FeatureApis.getApi(holder));
  }
}

/*
 * Dagger factory that gets a RateDialogComponent out of an ApiHolder. get() resolves the holder
 * handle and passes it to provideRateDialog, which unwraps it with SearchFeatureFactory.unwrapApi
 * and throws NullPointerException if that yields null.
 */
package app.rating;

import lazy.ApiHolder;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentProvider implements Factory<RateDialogComponent> {
  private final Provider<ApiHolder<RateDialogComponent>> apiHolderProvider;

  public ComponentProvider(Provider<ApiHolder<RateDialogComponent>> apiHolderProvider) {
    this.apiHolderProvider=apiHolderProvider;
  }

  @Override
  public RateDialogComponent get() {
    return provideRateDialog(apiHolderProvider.get());
  }

  public static ComponentProvider create(
      Provider<ApiHolder<RateDialogComponent>> apiHolderProvider) {
    return new ComponentProvider(apiHolderProvider);
  }

  public static RateDialogComponent provideRateDialog(ApiHolder<RateDialogComponent> apiHolder) {
    return Preconditions.checkNotNullFromProvides(SearchFeatureFactory.unwrapApi(apiHolder));
  }
}

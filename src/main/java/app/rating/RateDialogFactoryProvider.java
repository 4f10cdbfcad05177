package app.rating;

import featureapi.ApiHolder;
import hj.a_2;
import li.d_2;
import li.g;

/**
 * Resolves the rating dialog component out of the holder supplied by the graph.
 */
public final class RateDialogFactoryProvider implements d_2<RateDialogComponent> {
  private final a_2<ApiHolder<RateDialogComponent>> apiHolderProvider;

  public RateDialogFactoryProvider(a_2<ApiHolder<RateDialogComponent>> apiHolderProvider) {
    this.apiHolderProvider=apiHolderProvider;
  }

  @Override
  public RateDialogComponent get() {
    // The holder is fetched on each call, so any caching depends on the handle passed in.
    return provideRateDialog(apiHolderProvider.get());
  }

  public static RateDialogFactoryProvider create(
      a_2<ApiHolder<RateDialogComponent>> apiHolderProvider) {
    return new RateDialogFactoryProvider(apiHolderProvider);
  }

  public static RateDialogComponent provideRateDialog(ApiHolder<RateDialogComponent> apiHolder) {
    // The module result is passed through g.e before it is returned.
    return g.e(RateDialogModule.provideRateDialogComponent(apiHolder));
  }
}

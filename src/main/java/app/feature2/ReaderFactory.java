package app.feature2;

import featureapi.ApiHolder;

/**
 * Obtains the player UI ApiHolder from a ReaderProvider.
 */
public final class ReaderFactory implements li.d_2<ApiHolder<PlayerUiApiKey>> {
  private final hj.a_2<ReaderProvider> readerProvider;

  public ReaderFactory(hj.a_2<ReaderProvider> readerProvider) {
    this.readerProvider = readerProvider;
  }

  /**
   * Reads the provider again on every call.
   */
  @Override
  public ApiHolder<PlayerUiApiKey> get() {
    return newInstance(readerProvider.get());
  }

  public static ReaderFactory create(hj.a_2<ReaderProvider> readerProvider) {
    return new ReaderFactory(readerProvider);
  }

  /**
   * The result of AltApiModule.getApiHolder goes through li.g.e before being returned.
   */
  public static ApiHolder<PlayerUiApiKey> newInstance(ReaderProvider readerProvider) {
    return li.g.e(AltApiModule.getApiHolder(readerProvider));
  }
}

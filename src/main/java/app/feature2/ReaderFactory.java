/*
 * Dagger factory that gets a ReaderProvider from its provider on each get() and asks
 * AltApiModule.getApiHolder for its ApiHolder<PlayerUiApiKey>.
 */
package app.feature2;

import lazy.ApiHolder;

public final class ReaderFactory implements dagger.internal.Factory<ApiHolder<PlayerUiApiKey>> {
  private final javax.inject.Provider<ReaderProvider> readerProvider;

  public ReaderFactory(javax.inject.Provider<ReaderProvider> readerProvider) {
    this.readerProvider = readerProvider;
  }

  @Override
  public ApiHolder<PlayerUiApiKey> get() {
    return newInstance(readerProvider.get());
  }

  public static ReaderFactory create(javax.inject.Provider<ReaderProvider> readerProvider) {
    return new ReaderFactory(readerProvider);
  }

  public static ApiHolder<PlayerUiApiKey> newInstance(ReaderProvider readerProvider) {
    // Throws NullPointerException if AltApiModule.getApiHolder returns null, so the result is
    // never null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AltApiModule.getApiHolder(readerProvider));
  }
}

/*
 * Dagger factory that yields the session feature's ApiHolder of Sync by reading it from the
 * SyncSource that the source provider returns on each call.
 */
package sync;

import lazy.ApiHolder;

public final class SyncHolderFactory implements dagger.internal.Factory<ApiHolder<Sync>> {
  private final javax.inject.Provider<SyncSource> sourceProvider;

  private SyncHolderFactory(javax.inject.Provider<SyncSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static SyncHolderFactory create(javax.inject.Provider<SyncSource> sourceProvider) {
    return new SyncHolderFactory(sourceProvider);
  }

  @Override
  public ApiHolder<Sync> get() {
    // A source built by SyncModule always returns the same holder, so a new holder appears only
    // when the provider gives a new source.
    return dagger.internal.Preconditions.checkNotNullFromProvides(sourceProvider.get().getApiHolder());
  }
}

/*
 * Exposes the session Sync API to Dagger by unwrapping its holder. Each get() reads the holder
 * provider and asks that holder for its Sync.
 */
package sync;

import lazy.ApiHolder;

public final class SyncFactory implements dagger.internal.Factory<Sync> {
  private final javax.inject.Provider<ApiHolder<Sync>> holderProvider;

  private SyncFactory(javax.inject.Provider<ApiHolder<Sync>> holderProvider) {
    this.holderProvider = holderProvider;
  }

  public static SyncFactory create(javax.inject.Provider<ApiHolder<Sync>> holderProvider) {
    return new SyncFactory(holderProvider);
  }

  @Override
  public Sync get() {
    // A null Sync from the holder fails here with Dagger's null-provision error.
    return dagger.internal.Preconditions.checkNotNullFromProvides(holderProvider.get().get());
  }
}

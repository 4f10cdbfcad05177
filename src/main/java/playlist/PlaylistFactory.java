/*
 * Dagger factory that builds a PlaylistStateMapper from a ListItemFactory and a BoxFactory, each
 * pulled from its provider.
 */
package playlist;

import app.fenrania.mobile.feature.player.ui.playlist.PlaylistStateMapper;
import factories.ListItemFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import spacing.BoxFactory;

public final class PlaylistFactory implements Factory<PlaylistStateMapper> {
  private final Provider<ListItemFactory> repositoryProvider;

  /**
   * Supplies the BoxFactory, which is passed second to the mapper constructor.
   */
  private final Provider<BoxFactory> dispatcherProvider;

  public PlaylistFactory(Provider<ListItemFactory> repositoryProvider,
      Provider<BoxFactory> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PlaylistStateMapper get() {
    // Resolves both providers at call time and returns a new mapper on each call; the two
    // parameter types differ, so swapped arguments fail to compile.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static PlaylistFactory create(Provider<ListItemFactory> repositoryProvider,
      Provider<BoxFactory> dispatcherProvider) {
    return new PlaylistFactory(repositoryProvider, dispatcherProvider);
  }

  public static PlaylistStateMapper newInstance(ListItemFactory repository,
      BoxFactory dispatcher) {
    return new PlaylistStateMapper(repository, dispatcher);
  }
}

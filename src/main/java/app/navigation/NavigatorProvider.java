/*
 * Dagger factory that assembles a GlobalPlayerImpl from ten dependencies, each held behind its own
 * Provider. The constructor and create only store the handles. get() resolves all ten and passes
 * them in a fixed order to newInstance, which calls the player constructor. No result is kept, so
 * every get() builds a new player with freshly resolved arguments.
 */
package app.navigation;

import android.content.Context;
import app.player.media.GlobalMediaSession;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;
import dagger.internal.Factory;
import network.DownloadManager;
import network.MediaSourceBuilder;
import focus.PlayerEventHandler;
import progress.CacheCurrentProgressJob;

public final class NavigatorProvider implements Factory<GlobalPlayerImpl> {
  private final Provider<PlayerEventHandler> eventHandlerProvider;

  private final Provider<GlobalPlayerAudioSource> audioSourceProvider;

  private final Provider<CacheCurrentProgressJob> progressJobProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<GlobalMediaSession> mediaSessionProvider;

  private final Provider<MediaSourceBuilder> mediaSourceBuilderProvider;

  private final Provider<PlayerAccessor> playerAccessorProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The listener is also injected as a handle, so a listener is obtained only when get() runs, not
   * when this factory is created.
   */
  private final Provider<GlobalPlayerListener> listenerProvider;

  public NavigatorProvider(Provider<PlayerEventHandler> eventHandlerProvider,
      Provider<GlobalPlayerAudioSource> audioSourceProvider,
      Provider<CacheCurrentProgressJob> progressJobProvider, Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider, Provider<GlobalMediaSession> mediaSessionProvider,
      Provider<MediaSourceBuilder> mediaSourceBuilderProvider, Provider<PlayerAccessor> playerAccessorProvider,
      Provider<CoroutineScope> scopeProvider, Provider<GlobalPlayerListener> listenerProvider) {
    this.eventHandlerProvider=eventHandlerProvider;
    this.audioSourceProvider=audioSourceProvider;
    this.progressJobProvider=progressJobProvider;
    this.contextProvider=contextProvider;
    this.downloadManagerProvider=downloadManagerProvider;
    this.mediaSessionProvider=mediaSessionProvider;
    this.mediaSourceBuilderProvider=mediaSourceBuilderProvider;
    this.playerAccessorProvider=playerAccessorProvider;
    this.scopeProvider=scopeProvider;
    this.listenerProvider=listenerProvider;
  }

  @Override
  public GlobalPlayerImpl get() {
    // Arguments are resolved left to right in newInstance's parameter order. All ten types differ,
    // so a swapped pair fails to compile, but any change to the parameter list has to be mirrored
    // in the constructor, in create and in this call.
    return newInstance(eventHandlerProvider.get(), audioSourceProvider.get(), progressJobProvider.get(),
        contextProvider.get(), downloadManagerProvider.get(), mediaSessionProvider.get(),
        mediaSourceBuilderProvider.get(), playerAccessorProvider.get(), scopeProvider.get(),
        listenerProvider.get());
  }

  /**
   * Static entry point that stores the ten handles. No dependency is resolved until get() is
   * called on the returned factory.
   */
  public static NavigatorProvider create(Provider<PlayerEventHandler> eventHandlerProvider,
      Provider<GlobalPlayerAudioSource> audioSourceProvider,
      Provider<CacheCurrentProgressJob> progressJobProvider, Provider<Context> contextProvider,
      Provider<DownloadManager> downloadManagerProvider, Provider<GlobalMediaSession> mediaSessionProvider,
      Provider<MediaSourceBuilder> mediaSourceBuilderProvider, Provider<PlayerAccessor> playerAccessorProvider,
      Provider<CoroutineScope> scopeProvider, Provider<GlobalPlayerListener> listenerProvider) {
    return new NavigatorProvider(eventHandlerProvider, audioSourceProvider, progressJobProvider,
        contextProvider, downloadManagerProvider, mediaSessionProvider, mediaSourceBuilderProvider,
        playerAccessorProvider, scopeProvider, listenerProvider);
  }

  /**
   * Builds the player straight from resolved values, bypassing the handles. get() uses it, and it
   * can also be called directly with objects already in hand.
   */
  public static GlobalPlayerImpl newInstance(PlayerEventHandler eventHandler,
      GlobalPlayerAudioSource audioSource, CacheCurrentProgressJob progressJob, Context context,
      DownloadManager downloadManager, GlobalMediaSession mediaSession,
      MediaSourceBuilder mediaSourceBuilder, PlayerAccessor playerAccessor, CoroutineScope scope,
      GlobalPlayerListener listener) {
    return new GlobalPlayerImpl(eventHandler, audioSource, progressJob, context, downloadManager,
        mediaSession, mediaSourceBuilder, playerAccessor, scope, listener);
  }
}

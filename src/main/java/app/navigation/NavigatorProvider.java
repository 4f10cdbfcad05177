package app.navigation;

import android.content.Context;
import app.player.media.GlobalMediaSession;
import fk.m0_2;
import hj.a_2;
import li.d_2;
import network.DownloadManager;
import network.MediaSourceBuilder;
import playerevents.PlayerEventHandler;
import progress.CacheCurrentProgressJob;

/**
 * Factory for GlobalPlayerImpl, which needs ten collaborators, among them the audio source, the
 * listener and the player accessor.
 */
public final class NavigatorProvider implements d_2<GlobalPlayerImpl> {
  private final a_2<PlayerEventHandler> eventHandlerProvider;

  private final a_2<GlobalPlayerAudioSource> audioSourceProvider;

  private final a_2<CacheCurrentProgressJob> progressJobProvider;

  private final a_2<Context> contextProvider;

  private final a_2<DownloadManager> downloadManagerProvider;

  private final a_2<GlobalMediaSession> mediaSessionProvider;

  private final a_2<MediaSourceBuilder> mediaSourceBuilderProvider;

  private final a_2<PlayerAccessor> playerAccessorProvider;

  private final a_2<m0_2> scopeProvider;

  private final a_2<GlobalPlayerListener> listenerProvider;

  /**
   * The order of the ten handles is fixed by create() and newInstance(); all three must change
   * together.
   */
  public NavigatorProvider(a_2<PlayerEventHandler> eventHandlerProvider,
      a_2<GlobalPlayerAudioSource> audioSourceProvider,
      a_2<CacheCurrentProgressJob> progressJobProvider, a_2<Context> contextProvider,
      a_2<DownloadManager> downloadManagerProvider, a_2<GlobalMediaSession> mediaSessionProvider,
      a_2<MediaSourceBuilder> mediaSourceBuilderProvider, a_2<PlayerAccessor> playerAccessorProvider,
      a_2<m0_2> scopeProvider, a_2<GlobalPlayerListener> listenerProvider) {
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
    // All ten handles are resolved in field order before construction. The audio source and
    // accessor handles are also used by the listener's factory, so the player shares those
    // instances with its listener only if the handles return one shared object.
    return newInstance(eventHandlerProvider.get(), audioSourceProvider.get(), progressJobProvider.get(),
        contextProvider.get(), downloadManagerProvider.get(), mediaSessionProvider.get(),
        mediaSourceBuilderProvider.get(), playerAccessorProvider.get(), scopeProvider.get(),
        listenerProvider.get());
  }

  public static NavigatorProvider create(a_2<PlayerEventHandler> eventHandlerProvider,
      a_2<GlobalPlayerAudioSource> audioSourceProvider,
      a_2<CacheCurrentProgressJob> progressJobProvider, a_2<Context> contextProvider,
      a_2<DownloadManager> downloadManagerProvider, a_2<GlobalMediaSession> mediaSessionProvider,
      a_2<MediaSourceBuilder> mediaSourceBuilderProvider, a_2<PlayerAccessor> playerAccessorProvider,
      a_2<m0_2> scopeProvider, a_2<GlobalPlayerListener> listenerProvider) {
    return new NavigatorProvider(eventHandlerProvider, audioSourceProvider, progressJobProvider,
        contextProvider, downloadManagerProvider, mediaSessionProvider, mediaSourceBuilderProvider,
        playerAccessorProvider, scopeProvider, listenerProvider);
  }

  /**
   * Plain construction with no caching; the caller's scope decides whether one GlobalPlayerImpl
   * exists or several.
   */
  public static GlobalPlayerImpl newInstance(PlayerEventHandler eventHandler,
      GlobalPlayerAudioSource audioSource, CacheCurrentProgressJob progressJob, Context context,
      DownloadManager downloadManager, GlobalMediaSession mediaSession,
      MediaSourceBuilder mediaSourceBuilder, PlayerAccessor playerAccessor, m0_2 scope,
      GlobalPlayerListener listener) {
    return new GlobalPlayerImpl(eventHandler, audioSource, progressJob, context, downloadManager,
        mediaSession, mediaSourceBuilder, playerAccessor, scope, listener);
  }
}

/*
 * Dagger factory for GlobalMediaSession: each get() resolves the controller and metadata mapper
 * providers and builds a new GlobalMediaSession from them. The MediaSessionCompat provider is
 * passed on unresolved, so GlobalMediaSession, not this factory, decides when a session object is
 * obtained.
 */
package app.player.media;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaSessionFactory implements Factory<GlobalMediaSession> {
    private final Provider<MediaSessionCompat> sessionProvider;
    private final Provider<MediaSessionController> controllerProvider;
    private final Provider<MediaMetadataMapper> playerProvider;
    public MediaSessionFactory(final Provider<MediaSessionCompat> sessionProvider,
                               final Provider<MediaSessionController> controllerProvider,
                               final Provider<MediaMetadataMapper> playerProvider) {
        this.sessionProvider = sessionProvider;
        this.controllerProvider = controllerProvider;
        this.playerProvider = playerProvider;
    }
    
    public GlobalMediaSession get() {
        // Only sessionProvider is passed without calling get(); the other two are resolved now,
        // once for each GlobalMediaSession built.
        return newInstance(this.sessionProvider, this.controllerProvider.get(), this.playerProvider.get());
    }
    
    public static MediaSessionFactory create(final Provider<MediaSessionCompat> sessionProvider,
                                             final Provider<MediaSessionController> controllerProvider,
                                             final Provider<MediaMetadataMapper> playerProvider) {
        return new MediaSessionFactory(sessionProvider, controllerProvider, playerProvider);
    }
    
    /**
     * Takes a provider for the session but plain instances for the other two, matching what get()
     * passes.
     */
    public static GlobalMediaSession newInstance(final Provider<MediaSessionCompat> sessionProvider,
                                                 final MediaSessionController controller,
                                                 final MediaMetadataMapper playerProvider) {

        return new GlobalMediaSession(sessionProvider, controller, playerProvider);
    }
}

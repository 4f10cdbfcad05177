/*
 * Dagger factory for MediaSessionController: create() always returns one shared factory, made by
 * the holder class on first use, while get() builds a new controller on every call.
 */
package app.player.media;

import dagger.internal.Factory;

public final class MediaControllerFactory implements Factory<MediaSessionController> {
    public MediaSessionController get() {
        return newInstance();
    }
    
    public static MediaSessionController newInstance() {
        return new MediaSessionController();
    }
    
    public static MediaControllerFactory create() {
        return SingletonHolder.getInstance();
    }
    
    private static final class SingletonHolder {
        private static final MediaControllerFactory INSTANCE = new MediaControllerFactory();
        
        static MediaControllerFactory getInstance() {
            return INSTANCE;
        }
    }
}

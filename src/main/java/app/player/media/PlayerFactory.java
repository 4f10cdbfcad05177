/*
 * Dagger factory for MediaMetadataMapper: create() returns one shared factory kept in a holder
 * class that is set up on first use, and get() constructs a new mapper on every call.
 */
package app.player.media;

import dagger.internal.Factory;

public final class PlayerFactory implements Factory<MediaMetadataMapper> {
    public MediaMetadataMapper get() {
        return newInstance();
    }
    
    public static MediaMetadataMapper newInstance() {
        return new MediaMetadataMapper();
    }
    
    public static PlayerFactory create() {
        return SingletonHolder.getInstance();
    }
    
    private static final class SingletonHolder {
        private static final PlayerFactory INSTANCE = new PlayerFactory();
        
        static PlayerFactory getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * The five transport commands that MediaSessionController emits, one for each media-session
 * callback it overrides.
 */
package app.player.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackCommand {
    STOP,
    PLAY,
    PAUSE,
    SKIP_TO_NEXT,
    SKIP_TO_PREVIOUS;
    
    private static final EnumEntries<PlaybackCommand> entries = EnumEntriesKt.enumEntries(values());
}

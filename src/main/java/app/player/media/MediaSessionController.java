/*
 * Turns media-session transport callbacks into PlaybackCommand values on a shared flow.
 * attachCallback() must run before requireCallback(), which hands the current callback to whoever
 * registers it with the session. Each callback method emits one command, and collectors of
 * events() receive it. detachCallback() clears the callback, and requireCallback() then throws
 * IllegalArgumentException until attachCallback() runs again.
 */
package app.player.media;

import android.support.v4.media.session.MediaSessionCompat;

import app.flow.FlowFactory;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class MediaSessionController {
    
    /**
     * Every callback created by this instance writes to this flow, so commands keep reaching
     * existing collectors across a detach and a re-attach.
     */
    private final MutableSharedFlow<PlaybackCommand> eventFlow;
    private MediaSessionCompat.Callback callback;
    
    public MediaSessionController() {
        this.eventFlow = FlowFactory.createMutableFlow();
    }
    
    public final void attachCallback() {
        // Each call replaces any earlier callback object; an old one still registered elsewhere
        // keeps emitting into the same flow.
        this.callback = new MediaSessionCompat.Callback() {
            @Override
            public void onPause() {
                // tryEmit does not suspend, so it can be called from this plain session callback
                // without a coroutine; its boolean result is not checked.
                MediaSessionController.this.eventsOf(MediaSessionController.this).tryEmit(PlaybackCommand.PAUSE);
            }
            
            @Override
            public void onPlay() {
                MediaSessionController.this.eventsOf(MediaSessionController.this).tryEmit(PlaybackCommand.PLAY);
            }
            
            @Override
            public void onSkipToNext() {
                MediaSessionController.this.eventsOf(MediaSessionController.this).tryEmit(PlaybackCommand.SKIP_TO_NEXT);
            }
            
            @Override
            public void onSkipToPrevious() {
                MediaSessionController.this.eventsOf(MediaSessionController.this).tryEmit(PlaybackCommand.SKIP_TO_PREVIOUS);
            }
            
            @Override
            public void onStop() {
                MediaSessionController.this.eventsOf(MediaSessionController.this).tryEmit(PlaybackCommand.STOP);
            }
        };
    }
    
    public final void detachCallback() {
        this.callback = null;
    }
    
    public final MediaSessionCompat.Callback requireCallback() {
        MediaSessionCompat.Callback current = this.callback;
        if (current == null) {
           throw new IllegalArgumentException("Required value was null.".toString());
        } else {
           return current;
        }
    }
    
    /**
     * Returns a read-only view, so collectors cannot emit into the flow.
     */
    public final Flow<PlaybackCommand> events() {
        return FlowKt.asSharedFlow(this.eventFlow);
    }
    
    
    public static final MutableSharedFlow<PlaybackCommand> eventsOf(final MediaSessionController store) {
        return store.eventFlow;
    }
    
}

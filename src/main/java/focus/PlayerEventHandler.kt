/*
 * Holds audio focus for media speech playback and turns the system's focus changes into PLAY,
 * PAUSE and DUCK events on a flow. handle() records whether the player is playing and asks for
 * focus when playback starts. The system calls onFocusChange through the request's listener, which
 * uses resumeOnGain to remember a transient loss so that a later gain emits PLAY. abandonFocus
 * releases the same request object that hasFocus used.
 */
package focus

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.flow.FlowFactory
import app.player.event.PlayerEvent
import kotlinx.coroutines.flow.Flow

/** Holds the player's audio focus and turns focus changes into AudioFocusEvent values. */
class PlayerEventHandler(private val audioManager: AudioManager) {
    private val events = FlowFactory.createEventFlow<AudioFocusEvent>()
    private var focused = false
    /**
     * Set on a transient loss, or on ducking while playing. It is cleared on the next gain, and a
     * permanent loss does not set it.
     */
    private var resumeOnGain = false
    private var playing = false
    /**
     * One request object serves both requesting and abandoning, so the listener and the attributes
     * stay the same for both calls.
     */
    private val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributesCompat.Builder().setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH).build()
        )
        .setOnAudioFocusChangeListener(::onFocusChange)
        .build()

    private fun onFocusChange(change: Int) {
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                focused = true
                if (resumeOnGain) events.tryEmit(AudioFocusEvent.PLAY)
                // Cleared after each gain, so a gain with no transient loss before it emits
                // nothing.
                resumeOnGain = false
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // A paused player keeps the focus; its volume comes back with its next play.
                if (playing) resumeOnGain = true
                events.tryEmit(AudioFocusEvent.DUCK)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Set whether or not the player was playing, so the gain after this loss emits
                // PLAY.
                resumeOnGain = true
                events.tryEmit(AudioFocusEvent.PAUSE)
            }
            // Clears focused so the next hasFocus() requests focus again. resumeOnGain is left as
            // it is.
            AudioManager.AUDIOFOCUS_LOSS -> {
                focused = false
                events.tryEmit(AudioFocusEvent.PAUSE)
            }
        }
    }

    /** Requests the focus when it is not held; true when it is held afterwards. */
    fun hasFocus(): Boolean {
        // Only asks when focus is not held. A denied or delayed result is not GRANTED, so focused
        // stays false.
        if (!focused) focused = AudioManagerCompat.requestAudioFocus(audioManager, request) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return focused
    }

    fun abandonFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, request)
        focused = false
    }

    fun events(): Flow<AudioFocusEvent> = events

    fun handle(event: PlayerEvent) {
        if (event is PlayerEvent.PlaybackStateChanged) playing = event.isPlaying
        // playing is updated first. Focus is requested only for events whose isPlaying is true.
        if (event is PlayerEvent.PlaybackStateChanged && event.isPlaying) hasFocus()
    }
}

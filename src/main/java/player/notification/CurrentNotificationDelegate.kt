/*
 * Keeps a ProgressStore's playback state in step with the GlobalPlayer. onCreate starts two
 * collections in the service's lifecycleScope, so both stop when the service is destroyed: one
 * reacts to media session commands and the other to player events. Each event either builds a full
 * PlaybackState.Media from the current AudioItem through toPlayerNotificationState or patches the
 * stored state, then publishes the result with emitState.
 */
package player.notification

import android.content.Context
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.audio.AudioItem
import app.player.event.PlayerEvent
import image.Image
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import app.image.loader.GlideImageLoader
import app.player.media.GlobalMediaSession
import app.player.media.PlaybackCommand
import app.player.global.GlobalPlayer
import app.player.progress.PlaybackState
import app.player.progress.ProgressStore
import servicedelegate.ServiceDelegate

class CurrentNotificationDelegate(
    private val player: GlobalPlayer,
    private val currentPlayerNotification: ProgressStore,
    private val mediaSession: GlobalMediaSession,
) : ServiceDelegate(

) {
    private val tag = "CurrentNotificationDelegate"

    override val name: String get() {
        return tag
    }

    override fun onCreate(service: LifecycleService) {
        super.onCreate(service)
        mediaSession.events()
            .mapLatest {
                // mapLatest cancels a block still waiting here when the next command arrives, so
                // only the last command in a 500 ms window is handled. For example, PLAY followed
                // by PAUSE 200 ms later gives one emission, 500 ms after PAUSE, using the player
                // state at that moment.
                delay(500)
                // Only these five commands refresh the state; every other command falls into an
                // empty branch.
                when (it) {
                    PlaybackCommand.STOP,
                    PlaybackCommand.PLAY,
                    PlaybackCommand.PAUSE,
                    PlaybackCommand.SKIP_TO_NEXT,
                    PlaybackCommand.SKIP_TO_PREVIOUS -> {
                        // If there is no current item, nothing is emitted for this command.
                        val audioItem = player.currentAudioItem() ?: return@mapLatest
                        val isPlaying = player.isPlaying()
                        currentPlayerNotification.emitState(
                            audioItem.toPlayerNotificationState(
                                service,
                                isPlaying
                            )
                        )
                    }
                    else -> {

                    }
                }
            }
            .launchIn(service.lifecycleScope)
        // Player events have no delay, but mapLatest still cancels an unfinished rebuild once a
        // newer event arrives.
        player.playerEvents()
            .mapLatest { event ->
                when (event) {
                    is PlayerEvent.CurrentAudioItemChanged -> {
                        val isPlaying = player.isPlaying()
                        currentPlayerNotification.emitState(
                            event.audioItem.toPlayerNotificationState(
                                service,
                                isPlaying
                            )
                        )
                    }
                    is PlayerEvent.PlaybackStateChanged -> {
                        // A play/pause change only patches isPlaying on an existing Media state
                        // and keeps its title, artwork and position as they were built. From
                        // Initial there is nothing to patch, so a full state is built instead.
                        val state = currentPlayerNotification.state
                        when (state) {
                            is PlaybackState.Media -> {
                                currentPlayerNotification.emitState(
                                    state.copy(
                                        isPlaying = event.isPlaying
                                    )
                                )
                            }
                            is PlaybackState.Initial -> {
                                // This branch takes isPlaying from the event instead of asking the
                                // player, unlike the other branches.
                                val audioItem = player.currentAudioItem() ?: return@mapLatest
                                currentPlayerNotification.emitState(
                                    audioItem.toPlayerNotificationState(service, event.isPlaying)
                                )
                            }
                        }
                    }
                    else -> {
                        // Any other event rebuilds the full state from the current item.
                        val audioItem = player.currentAudioItem() ?: return@mapLatest
                        val isPlaying = player.isPlaying()
                        currentPlayerNotification.emitState(
                            audioItem.toPlayerNotificationState(service, isPlaying)
                        )
                    }
                }

            }
            .launchIn(service.lifecycleScope)
    }


    /**
     * Builds a complete snapshot on each call, including a new GlideImageLoader load of imageUrl,
     * so every full rebuild loads the artwork again.
     */
    private suspend fun AudioItem.toPlayerNotificationState(
        context: Context,
        isPlaying: Boolean,
    ): PlaybackState.Media {
        val title = title
        val subtitle = authorsAudioTitle
        val artwork = GlideImageLoader(context)
            .load(Image.UrlImage(imageUrl))
        // Both navigation flags are true for every state built here, whatever the item's place in
        // the queue.
        val hasNext = true
        val hasPrevious = true
        val isBookmarked = isFavorite
        // getPosition is called twice, so duration and currentPosition come from separate reads.
        val duration = player.getPosition().duration
        val position = player.getPosition()
        return PlaybackState.Media(
            title = title,
            author = subtitle,
            image = artwork,
            isPlaying = isPlaying,
            hasNext = hasNext,
            hasPrevious = hasPrevious,
            favorite = isBookmarked,
            duration = duration,
            currentPosition = position.position,
        )
    }
}

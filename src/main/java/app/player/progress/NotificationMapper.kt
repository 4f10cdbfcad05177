package app.player.progress

import android.app.Notification
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PAUSE
import android.support.v4.media.session.PlaybackStateCompat.ACTION_PLAY
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Action
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.notification3.NotificationBuilderFactory
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo

/**
 * Turns a PlaybackState into the player notification. Every button and the delete intent are
 * media-button pending intents, so taps reach the media session as key events.
 */
class NotificationMapper(private val backgroundWorkNotificationsFactory: NotificationBuilderFactory) {

    /**
     * Creates the base [NotificationCompat.Builder] with shared configuration.
     *
     * Uses a predefined ID ("ForegroundPlayerNotification") and code (1337).
     *
     * @return Configured [NotificationCompat.Builder] instance.
     */
    private fun createBuilder() = backgroundWorkNotificationsFactory.createNotification(
        "ForegroundPlayerNotification",
        1337
    )

    /**
     * Builds a [NotificationCompat.Action] for skipping to the next media item.
     *
     * The title is localized using [ResourceIdsFour.next], and a media button
     * pending intent is attached to handle the event.
     *
     * @param context The application or service context used to resolve strings and intents.
     * @return A [NotificationCompat.Action] configured for the "skip next" action.
     */
    private fun nextAction(context: Context) = NotificationCompat.Action(
        ResourceIdsTwo.ic_notification_next,
        context.getString(ResourceIdsFour.next),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, ACTION_SKIP_TO_NEXT)
    )

    /**
     * Builds a [NotificationCompat.Action] for skipping to the previous media item.
     *
     * The title is localized using [ResourceIdsFour.previous], and a media button
     * pending intent is attached to handle the event.
     *
     * @param context The application or service context used to resolve strings and intents.
     * @return A [NotificationCompat.Action] configured for the "skip previous" action.
     */
    private fun previousAction(context: Context) = NotificationCompat.Action(
        ResourceIdsTwo.ic_notification_previous,
        context.getString(ResourceIdsFour.previous),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, ACTION_SKIP_TO_PREVIOUS)
    )

    /**
     * Builds a media playback notification based on the provided [PlaybackState.Media].
     *
     * This method creates a notification with:
     * - Playback actions (Previous, Play/Pause, Next), skipping unavailable ones
     * - Media style linked to the media session
     * - Image, title and author
     *
     * @param state The current playback state.
     * @param token The media session token used to associate the notification
     *              with a [android.support.v4.media.session.MediaSessionCompat] instance.
     * @param context The application context used for building pending intents and action titles.
     * @return A fully built [Notification], marked as ongoing while playing.
     */
    private fun buildMediaNotification(
        state: PlaybackState.Media,
        token: MediaSessionCompat.Token,
        context: Context,
    ): Notification {
        // Order is previous, play/pause, next. Play/pause is always present, so the list holds one
        // to three actions.
        val actions = listOfNotNull(
            previousAction(context).takeIf { state.hasPrevious },
            playPauseAction(state.isPlaying, context),
            nextAction(context).takeIf { state.hasNext }
        )

        // Idle and media notifications both come from createBuilder, so they share its id and
        // code.
        return createBuilder()
            .also { builder -> actions.forEach(builder::addAction) }
            .setStyle(
                MediaStyle()
                    .setShowActionsInCompactView(*actions.indices.toList().toIntArray())
                    .setMediaSession(token)
            )
            .setContentTitle(state.title)
            .setSubText(state.author)
            .setLargeIcon(state.image?.toBitmapOrNull())
            .build()
            .applyOngoingFlag(state.isPlaying)
    }

    /**
     * Creates a playback toggle action for the notification based on the current state.
     *
     * Returns:
     * - A **Pause** action with [PlaybackStateCompat.ACTION_PAUSE] if [isPlaying] is `true`.
     * - A **Play** action with [PlaybackStateCompat.ACTION_PLAY] if [isPlaying] is `false`.
     *
     * @param isPlaying Indicates whether the media is currently playing.
     * @param context The application context used for resolving action titles.
     * @return A [NotificationCompat.Action] representing the play/pause button.
     */
    private fun playPauseAction(isPlaying: Boolean, context: Context): Action = when {
        // Pause is offered while playing and Play while paused, so the button always requests the
        // opposite of the current state.
        isPlaying -> Action(
            ResourceIdsTwo.ic_notification_pause,
            context.getString(ResourceIdsFour.pause),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, ACTION_PAUSE)
        )

        else -> Action(
            ResourceIdsTwo.ic_notification_play,
            context.getString(ResourceIdsFour.play),
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, ACTION_PLAY)
        )
    }

    /**
     * Replaces the notification flags with [Notification.FLAG_ONGOING_EVENT]
     * if the given [isOngoing] condition is true.
     *
     * This flag makes the notification non-dismissable by the user.
     *
     * @param isOngoing Whether the notification should be marked as ongoing.
     * @return The updated [Notification], allowing for chaining.
     */
    private fun Notification.applyOngoingFlag(isOngoing: Boolean): Notification {
        if (isOngoing) {
            // The assignment replaces all flags set by build() with FLAG_ONGOING_EVENT alone. When
            // isOngoing is false, the flags are left exactly as built.
            flags = Notification.FLAG_ONGOING_EVENT
        }
        return this
    }

    /**
     * Attaches a delete-intent pending intent to the notification builder.
     *
     * This intent is triggered when the user swipes away or clears all notifications.
     *
     * @param context The application context used to create the pending intent.
     * @return The updated [NotificationCompat.Builder], allowing for chaining.
     */
    private fun NotificationCompat.Builder.withDeleteIntent(context: Context) =
        setDeleteIntent(
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                context,
                PlaybackStateCompat.ACTION_STOP
            )
        )

    /**
     * Entry point to build a [Notification] based on the given [PlaybackState].
     *
     * Selects the correct notification variant depending on the state:
     * - [PlaybackState.Media] → builds a media style playback notification.
     * - [PlaybackState.Initial] → builds an idle notification.
     *
     * @param state The current playback state (media present or idle).
     * @param mediaSessionToken The [MediaSessionCompat.Token] associated with the player.
     * @param context The application context used for building notification elements.
     * @return A [Notification] instance suitable for display in the system tray.
     */
    fun buildNotification(
        state: PlaybackState,
        mediaSessionToken: MediaSessionCompat.Token,
        context: Context
    ): Notification {
        // The when is exhaustive over the sealed class, so a new PlaybackState subtype will not
        // compile until it is handled here.
        return when (state) {
            is PlaybackState.Initial -> buildIdleNotification(context)
            is PlaybackState.Media -> buildMediaNotification(state, mediaSessionToken, context)
        }
    }

    /**
     * Builds an **idle state** notification used when no media is currently active.
     *
     * This includes a title, text and a delete intent, and is not marked as
     * ongoing so it can be dismissed by the user.
     *
     * @param context The application context used for string resources and intents.
     * @return A [Notification] representing the idle player state.
     */
    fun buildIdleNotification(context: Context): Notification {
        // Only the idle variant gets a delete intent; dismissing it sends ACTION_STOP through the
        // media button receiver.
        return createBuilder()
            .setContentTitle(context.getString(ResourceIdsFour.app_name))
            .setContentText(context.getString(ResourceIdsFour.player))
            .withDeleteIntent(context = context)
            .build()
            .applyOngoingFlag(isOngoing = false)
    }
}

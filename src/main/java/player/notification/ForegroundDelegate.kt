/*
 * Keeps the player service in the foreground with a notification that follows playback. Each
 * lifecycle callback first posts an idle notification at once, then swaps in a media notification
 * inside the service's lifecycle scope once the player's item and session are known. After each
 * start command, a collector on the progress store's state flow rebuilds the notification for
 * every new state. Every post goes through startForegroundSafely, so the same notification slot is
 * replaced each time and a failed start is only logged.
 */
package player.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import servicedelegate.ServiceDelegate
import app.resources.R.string.now_playing as PLAYER_SUBTITLE
import app.resources.R.string.player as PLAYER_TITLE
import text.MessageComponent
import app.player.global.GlobalPlayer
import app.player.progress.NotificationMapper
import app.player.progress.PlaybackState
import app.player.progress.ProgressStore
import app.text.Clause
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ForegroundDelegate(
    private val currentNotification: ProgressStore,
    private val notificationMapper: NotificationMapper,
    private val globalPlayer: GlobalPlayer,
) : ServiceDelegate() {

    /**
     * Same value as the literal passed to startForeground in startForegroundSafely, so cancel
     * targets the notification that call posted.
     */
    private val notificationId = 1337

    /**
     * Holds the single active state-flow collector so a later start command can cancel it before
     * launching another.
     */
    private var notificationJob: Job? = null

    override val name: String = "ForegroundDelegate"
    override val level: ServiceDelegate.Level = ServiceDelegate.Level.TOP

    override fun onCreate(service: LifecycleService) {
        super.onCreate(service)
        ensureForegroundStarted(service)
    }

    override fun onDestroy(service: LifecycleService) {
        super.onDestroy(service)
        // Stopping runs as a coroutine in the service's lifecycle scope.
        service.lifecycleScope.launch { globalPlayer.stop() }
        cancelNotification(service)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int, service: LifecycleService) {
        super.onStartCommand(intent, flags, startId, service)
        // Runs on every start command, not only in onCreate, so each start re-posts the foreground
        // notification.
        ensureForegroundStarted(service)
        setupNotificationUpdates(service)
    }

    /**
     * Posts the idle notification synchronously first, then launches a coroutine that decides
     * whether a media notification can replace it.
     */
    private fun ensureForegroundStarted(service: LifecycleService) {
        // Channel creation errors are swallowed here, so the idle notification below is still
        // posted.
        runCatching {
            createNotificationChannel(service)
        }
        val defaultNotification = notificationMapper.buildIdleNotification(service)
        service.startForegroundSafely(defaultNotification)
        service.lifecycleScope.launch {
            val hasMedia = globalPlayer.currentAudioItem() != null
            val mediaSession = globalPlayer.mediaSession()?.sessionToken
            // All three must hold: an item is loaded, the session has a token, and the stored
            // state is past Initial. For example, with no current item the idle notification is
            // simply posted again.
            val notification = if (hasMedia && mediaSession != null && currentNotification.state != PlaybackState.Initial) {
                val notification = notificationMapper.buildNotification(
                    currentNotification.state,
                    mediaSession,
                    service
                )
                notification
            } else {
                notificationMapper.buildIdleNotification(service)
            }
            service.startForegroundSafely(notification)
        }
    }

    private fun cancelNotification(service: LifecycleService) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            service.getNotificationManager().cancel(notificationId)
        }
    }

    private fun setupNotificationUpdates(service: LifecycleService) {
        // Without this cancel, each start command would add another collector and every state
        // would be posted several times.
        notificationJob?.cancel()
        notificationJob = currentNotification.stateFlow
            .mapNotNull { state ->
                globalPlayer.mediaSession()?.sessionToken?.let { session -> session to state }
            }
            .map { (session, badge) ->
                notificationMapper.buildNotification(
                    badge,
                    session,
                    service
                )
            }
            .onEach { service.startForegroundSafely(it) }
            .launchIn(service.lifecycleScope)
    }

    companion object {

        fun initialize(service: LifecycleService) = createNotificationChannel(service)

        fun attach(service: Service, notification: Notification) = service.startForegroundSafely(notification)

        /**
         * From Android Q, passes the media playback foreground type. Any Throwable is logged and
         * not rethrown, so callers continue as if the call had succeeded.
         */
        fun Service.startForegroundSafely(notification: Notification) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(1337, notification, FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    startForeground(1337, notification)
                }
            } catch (e: Throwable) {
                Timber.Forest.tag("FenraNiaPlayerService").e(e, "Failed to start player service in foreground")
            }
        }

        private fun Context.getNotificationManager(): NotificationManagerCompat {
            return NotificationManagerCompat.from(this)
        }

        fun createNotificationChannel(service: LifecycleService) {
            val context = service.applicationContext
            val localization = MessageComponent.from(context).clauseFormatter()
            val channelNameA =
                localization.format(Clause.TextLocalisedClause(PLAYER_TITLE))
            // The description is the title and subtitle strings joined by ". ".
            val channelDescriptionA =
                localization.format(Clause.CompositeClause(listOf(Clause.TextLocalisedClause(PLAYER_TITLE), Clause.TextLocalisedClause(PLAYER_SUBTITLE)), Clause.TextClause(". ")))
            // Notification channels exist only from Android O, so below that nothing is
            // registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(
                        "ForegroundPlayerNotification", channelNameA, NotificationManager.IMPORTANCE_DEFAULT,
                    ).apply {
                        description = channelDescriptionA.toString()
                        enableLights(false)
                        enableVibration(false)
                        setShowBadge(false)
                    }
                service.getNotificationManager().createNotificationChannel(channel)
            }
        }
    }

}

/*
 * Builds what a playback service needs: the system audio manager, a media session tied to media
 * button broadcasts, and a coroutine scope that logs failures. The functions live in the
 * interface's companion object, so callers need no instance. createMediaSession and createScope
 * return a new object on each call.
 */
package app.fenrania.playback

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.OptIn
import androidx.media.session.MediaButtonReceiver
import androidx.media3.common.util.UnstableApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

@OptIn(UnstableApi::class)
interface PlaybackServiceConfig {
    companion object ServiceFactory {
        fun getAudioManager(context: Context): AudioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        fun createMediaSession(context: Context): MediaSessionCompat {
            val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON, null, context, MediaButtonReceiver::class.java)
            // FLAG_IMMUTABLE is only available from API 23, so older devices get
            // FLAG_UPDATE_CURRENT alone.
            val flags = if (Build.VERSION.SDK_INT >= 23) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val mediaSession = MediaSessionCompat(context, "FenraNiaPlayerService")
            // A fixed request code makes repeated calls reuse and update the same broadcast
            // PendingIntent rather than add new ones.
            mediaSession.setMediaButtonReceiver(PendingIntent.getBroadcast(context, 1338, mediaButtonIntent, flags))
            return mediaSession
        }

        fun createScope(): CoroutineScope {
            // SupervisorJob stops one failing child from cancelling its siblings or the scope. The
            // handler receives the exceptions those children leave uncaught.
            return CoroutineScope(
                SupervisorJob()
                    .plus(PlaybackExceptionHandler(CoroutineExceptionHandler))
            )
        }

        /**
         * Registered under the CoroutineExceptionHandler key so the scope uses it as its handler.
         * It only logs the exception.
         */
        class PlaybackExceptionHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.tag("FenraNiaPlayerService")
                    .e(exception, "")
            }
        }
    }
}

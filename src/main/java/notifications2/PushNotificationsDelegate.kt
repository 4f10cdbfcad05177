/*
 * Fetches the messaging token when the host activity is created and passes it to the interactor's
 * notification-settings update; errors are only logged, so the activity runs on without a token.
 */
package notifications2

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.lifecycle.ActivityCallbacks
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import logging.Logger
import notifications.PushNotificationsInteractor

class PushNotificationsDelegate(
    private val activity: FragmentActivity,
    private val interactor: PushNotificationsInteractor
) : ActivityCallbacks {
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> try {
                // Registering the listener with the activity ties it to the activity's lifecycle,
                // so it is removed when the activity stops instead of firing later.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(activity) { task ->
                    onTaskComplete(task)
                }
            } catch (error: Throwable) {
                Logger.tag("push-notifications-delegate-error").log(error, "")
            }

            else -> {}
        }
    }

    private fun onTaskComplete(task: Task<String>) {
        if (task.isSuccessful.not()) {
            Logger.tag("push-notifications-delegate-error").log(task.exception, "")
            return
        }

        // The suspending update runs in the activity's lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        activity.lifecycleScope.launch {
            onTokenReady(token = task.result)
        }
    }

    private suspend fun onTokenReady(token: String) {
        interactor.updateNotificationSettings(token)
    }
}

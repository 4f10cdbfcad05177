package app.fenrania.mobile.feature.system.notifications.service

import androidx.lifecycle.lifecycleScope
import app.fenrania.context.globalComponent
import app.component.Services as PushNotificationsApi
import app.network.service.ServiceSubcomponent
import com.google.firebase.messaging.RemoteMessage
import lazy.ApiHolder
import kotlinx.coroutines.launch
import app.push.LifecycleMessagingService

class PushNotificationsService : LifecycleMessagingService() {

    /**
     * Resolved on first use; the !! and casts throw if the application has no PushNotificationsApi
     * holder registered.
     */
    private val api: ServiceSubcomponent by lazy(LazyThreadSafetyMode.NONE) {
        val holder = globalComponent.apiHolders[PushNotificationsApi::class.java]!!
        val pushApi = holder.get() as PushNotificationsApi
        (pushApi as ServiceSubcomponent.ServiceSubcomponentParent).subcomponentBuilder().build()
    }

    private fun sendManualMessage(message: RemoteMessage) {
        lifecycleScope.launch {
            api.analyticsComponent.sendNotificationFrom(this@PushNotificationsService, message)
        }
    }

    // Data-only messages and messages flagged as manual are delivered by the app itself.
    override fun onMessageReceived(message: RemoteMessage) {
        // Only data-only messages and those whose "fenrania.manual" data value is exactly "true"
        // are handled here; any other message carrying a notification payload is ignored.
        if (message.notification == null || message.data["fenrania.manual"] == "true") sendManualMessage(
            message
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Saving runs in the service's lifecycle scope, so it is cancelled if the service is
        // destroyed first.
        lifecycleScope.launch {
            api.apiService.updateNotificationSettings(token)
        }
    }

}

/*
 * Exposes a lifecycle from a push messaging service so lifecycle observers can attach to it. Each
 * service callback first reports its event to a ServiceLifecycleDispatcher and only then calls the
 * superclass.
 */
package app.push

import android.annotation.SuppressLint
import android.content.Intent
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import com.google.firebase.messaging.FirebaseMessagingService

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
open class LifecycleMessagingService : FirebaseMessagingService(), LifecycleOwner {

    /**
     * Created along with the instance and bound to this service, so the lifecycle getter works
     * even before onCreate runs.
     */
    private val lifecycleDispatcher: ServiceLifecycleDispatcher =
        ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.lifecycle

    @CallSuper
    override fun onCreate() {
        // The dispatcher is called before super, as its method names ask, so observers get each
        // event in service order.
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    @CallSuper
    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }
}

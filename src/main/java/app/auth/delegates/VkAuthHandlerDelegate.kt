/*
 * Hooks VK login into an activity's lifecycle. On ON_CREATE, a coroutine on the main dispatcher
 * registers the VK auth launcher, and each result it delivers is emitted into resultFlow for
 * collectors. Every other lifecycle event is ignored.
 */
package app.auth.delegates

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityResultHandler
import app.flow.DispatcherProvider
import app.flow.FlowFactory
import app.lifecycle.ActivityCallbacks
import com.petersamokhin.vksdk.android.auth.VkAuth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VkAuthHandlerDelegate(
    private val activity: FragmentActivity,
) : ActivityCallbacks, ActivityResultHandler {

    /**
     * This is assigned only inside initialize's coroutine, so reading it before ON_CREATE has been
     * handled and that coroutine has run throws.
     */
    override lateinit var vkAuthLauncher: ActivityResultLauncher<Intent>

    override val resultFlow: MutableSharedFlow<Result<*>> = FlowFactory.create()

    private fun initialize() {
        activity.lifecycleScope.launch(DispatcherProvider.main) {
            vkAuthLauncher = VkAuth.register(activity) { resultFlow.tryEmit(it) }
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> initialize()
            else -> {}
        }
    }
}

package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.lifecycleScope
import app.flow.DispatcherProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewCreatedLaunch(
    private val fragment: PlayerFragment
) : () -> Unit {

    /**
     * Uses the fragment lifecycle scope, not the view lifecycle, so the loop outlives the view
     * until the fragment is destroyed.
     */
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // Repeats every 3 seconds while the lifecycle scope is active
            while (isActive) {
                // The first show happens after 3 seconds, not immediately; cancellation during the
                // delay ends the loop.
                delay(3000)
                withContext(DispatcherProvider.main()) {
                    // requireBinding may throw when the view is gone while the fragment scope is
                    // still active.
                    fragment.requireBinding().messageDisplayer.show()
                }
            }
        }
    }
}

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
     * Uses the view lifecycle scope, so the loop ends when the view is destroyed.
     */
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Repeats every 3 seconds while the lifecycle scope is active
            while (isActive) {
                // The first show happens after 3 seconds, not immediately; cancellation during the
                // delay ends the loop.
                delay(3000)
                withContext(DispatcherProvider.main()) {
                    // The view is present while the view lifecycle scope is active.
                    fragment.requireBinding().messageDisplayer.show()
                }
            }
        }
    }
}

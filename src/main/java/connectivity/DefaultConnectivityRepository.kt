/*
 * Tracks whether any Wi-Fi or cellular network is present and serves the latest snapshot without
 * waiting. Construction launches a coroutine that computes an initial state and then registers a
 * network callback. Each availability or loss event rescans all networks from scratch and emits
 * the result into a shared StateFlow, which getState() reads.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import connectivity.ConnectivityRepository.State
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DefaultConnectivityRepository(
    private val context: Context,
) : ConnectivityRepository {

    /**
     * The process lifecycle scope runs on the main dispatcher, so emissions from network callbacks
     * are moved off the callback thread before they touch the flow.
     */
    private val scope = ProcessLifecycleOwner.get().lifecycleScope

    // Both transports count as available until the first check completes.
    private val state = MutableStateFlow(
        State(
            hasWifi = true,
            hasCellular = true,
        )
    )

    init {
        scope.launch {
            // If the service is missing or is not a ConnectivityManager, the coroutine exits here
            // and the optimistic true/true defaults stay in place.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return@launch

            state.emit(connectivityManager.computeState())
            // Callback events carry no state of their own, so both handlers recompute the full
            // state rather than adjusting the previous value.
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        scope.launch {
                            state.emit(connectivityManager.computeState())
                        }
                    }

                    override fun onLost(network: Network) {
                        scope.launch {
                            state.emit(connectivityManager.computeState())
                        }
                    }
                },
            )
        }
    }

    override fun getState(): State = state.value

    private fun ConnectivityManager.computeState(): State {
        val networks = allNetworks

        var hasWifi = false
        var hasCellular = false

        for (network in networks) {
            // Networks whose capabilities come back null are skipped rather than counted as either
            // transport.
            val networkCapabilities = getNetworkCapabilities(network) ?: continue
            // A when takes only its first matching branch, so a network reporting both transports
            // counts as Wi-Fi only. For example, a single such network yields hasWifi=true and
            // hasCellular=false.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    hasWifi = true
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    hasCellular = true
                }
            }
        }

        return State(
            hasWifi = hasWifi,
            hasCellular = hasCellular,
        )
    }
}

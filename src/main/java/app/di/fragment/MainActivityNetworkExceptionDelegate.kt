/*
 * On ON_CREATE, starts collecting the app-wide error stream with collectIn in the activity's
 * lifecycleScope. A RefreshTokenException makes the sync repository call refreshLocalData, and
 * every other error is ignored.
 */
package app.di.fragment

import account.domain.SyncRepository
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.lifecycleScope
import s9.collectIn
import app.lifecycle.ActivityCallbacks
import auth.AuthException
import auth.ErrorStream

class MainActivityNetworkExceptionDelegate(
    private val activity: FragmentActivity,
    private val networkExceptionDispatcher: ErrorStream,
    private val logoutInteractor: SyncRepository,
) : ActivityCallbacks {

    private fun observeNetworkExceptions() {
        networkExceptionDispatcher
            .errors
            .collectIn(activity.lifecycleScope) { networkException ->
                when (networkException) {
                    // The branch compares by equality, not by type, so only that exact value
                    // matches and any other AuthException goes to else.
                    AuthException.RefreshTokenException -> logoutInteractor.refreshLocalData()
                    else -> Unit
                }
            }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            ON_CREATE -> observeNetworkExceptions()
            else -> Unit
        }
    }
}

/*
 * Turns the Fragment activity-result permission request into a suspend call. The launcher is
 * registered on ON_CREATE, early enough for registerForActivityResult, and dropped on ON_DESTROY.
 * requestPermission parks its continuation in pendingContinuation, and the result callback resumes
 * it with Granted or Denied. A permission that is already held resumes at once without launching.
 */
package permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

class AndroidPermissionsManager(
    private val fragment: Fragment,
) : PermissionsManager {
    private var launcher: ActivityResultLauncher<String>? = null
    /**
     * Holds the one request waiting for the launcher callback; a new request overwrites it, and
     * cancellation clears it.
     */
    private var pendingContinuation: CancellableContinuation<PermissionResult>? = null

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                registerLauncher()
            }

            Lifecycle.Event.ON_DESTROY -> {
                unregisterLauncher()
            }

            else -> {}
        }
    }

    override suspend fun requestPermission(permissionType: PermissionType): PermissionResult {
        return try {
            suspendCancellableCoroutine { continuation ->
                pendingContinuation = continuation
                // Clearing on cancellation stops a late result callback from resuming a coroutine
                // that is already gone.
                continuation.invokeOnCancellation { pendingContinuation = null }

                try {
                    when {
                        checkPermission(permissionType) -> {
                            continuation.resumeSafely(PermissionResult.Granted)
                        }

                        else -> {
                            // The coroutine is resumed later by onPermissionResult, not here.
                            launcher?.launch(permissionType.androidPermission())
                        }
                    }
                } catch (t: Throwable) {
                    // Errors thrown at once, such as requireContext on a fragment that is not
                    // attached, become an Error result instead of leaving the suspend block.
                    continuation.resumeSafely(
                        PermissionResult.Error(
                            error = t.message,
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            // Anything thrown out of the suspension is logged and returned as an Error result, so
            // the caller gets a PermissionResult instead of an exception.
            Logger.tag("AndroidPermissionsManager").log(
                t,
                "Failed to request permission",
            )
            PermissionResult.Error(error = t.message)
        }
    }

    private fun checkPermission(permissionType: PermissionType): Boolean {
        return ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            permissionType.androidPermission(),
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun registerLauncher() {
        try {
            launcher = fragment.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { granted ->
                onPermissionResult(granted)
            }
        } catch (t: Throwable) {
            Logger.tag("AndroidPermissionsManager").log(
                t,
                "Failed to register for activity result",
            )
            // A request that is already waiting is finished with Error, so it does not wait on a
            // launcher that was never created.
            pendingContinuation?.let {
                it.resumeSafely(PermissionResult.Error(error = t.message))
            }
            launcher = null
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        // A callback with no waiting request, for example after cancellation, is ignored.
        val contination = pendingContinuation ?: return
        if (granted) {
            contination.resumeSafely(
                PermissionResult.Granted
            )
        } else {
            contination.resumeSafely(
                PermissionResult.Denied
            )
        }
    }

    private fun unregisterLauncher() {
        try {
            // Unregister failures are ignored, and the reference is dropped either way so the next
            // ON_CREATE registers again.
            launcher?.unregister()
        } catch (t: Throwable) {
            //no-op
        }
        launcher = null
    }
}

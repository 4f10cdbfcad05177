/*
 * Signs the user out of the Google Identity sign-in client as a suspend call. The client is
 * created on first use. If creating it throws, client stays null and signOut returns without doing
 * anything.
 */
package app.auth.delegates

import android.content.Context
import auth3.SignOutDelegate
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

class GoogleSignOutHandler(
    private val context: Context,
) : SignOutDelegate {

    /**
     * LazyThreadSafetyMode.NONE assumes the first access always happens on a single thread.
     */
    private val client by lazy(LazyThreadSafetyMode.NONE) {
        runCatching { com.google.android.gms.auth.api.identity.Identity.getSignInClient(context) }.getOrNull()
    }

    override suspend fun signOut() {
        suspendCancellableCoroutine<Unit> { continuation ->
            runCatching {
                // If building the task or attaching its listeners throws, the error is caught and
                // resumed as an exception, so it does not escape the coroutine builder.
                client?.signOut()
                    ?.addOnCanceledListener { if (continuation.isActive) continuation.cancel() }
                    ?.addOnFailureListener { if (continuation.isActive) continuation.resumeWithException(it) }
                    ?.addOnSuccessListener { if (continuation.isActive) continuation.resume(Unit, null) }
            }.fold(
                // Resumes right away; the task listeners only act while the continuation is still active.
                onSuccess = { continuation.resume(Unit, null) },
                onFailure = { continuation.resumeWithException(it) },
            )
            Unit
        }
    }
}

/*
 * Runs Google sign-in through the Identity sign-in client and passes the resulting ID token to the
 * Authenticator to sign in, or to link or unlink the Google account. One state flow carries the
 * outcome of each attempt. beginSignIn asks the client for a sign-in intent, and invokeSuccess
 * launches it through an activity-result launcher. Then handleSignInResult, or the cancel and
 * failure listeners, write a TokenResult, and authorize and linkOrUnlinkAccount read the first
 * non-Empty one. The launcher is registered once the fragment is created and is dropped on
 * ON_DESTROY, so onLifecycleEvent must receive the fragment's lifecycle events.
 */
package app.auth.delegates

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import auth3.AuthMethodDelegate
import auth3.Authenticator
import app.auth.R
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.LinkStatus
import app.auth.result.SignInResult
import logging.Logger
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

class GoogleAuthMethodDelegate(
        private val fragment: Fragment,
        private val authenticator: Authenticator) : authdelegates.FragmentAuthMethodDelegate {
    /**
     * Empty means no outcome yet; each of the other three is the final outcome of one sign-in
     * attempt.
     */
    private sealed interface TokenResult {
        data object Empty : TokenResult
        data object Cancelled : TokenResult
        data class Error(val error: Throwable) : TokenResult
        data class Success(val token: String) : TokenResult
    }

    /**
     * A StateFlow holds one value and drops equal repeats, so it is reset to Empty before each
     * sign-in starts.
     */
    private val results = MutableStateFlow<TokenResult>(TokenResult.Empty)

    /**
     * Null until registration succeeds, and null again after ON_DESTROY; the sign-in intent is
     * launched only through this launcher.
     */
    private var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Built on first use from the fragment's context; if that throws, it stays null and each
     * client?. call below is skipped. NONE mode does no locking on that first access.
     */
    private val client by lazy(LazyThreadSafetyMode.NONE) {
        runCatching { Identity.getSignInClient(fragment.requireContext()) }.getOrNull()
    }

    init {
        // The result launcher can only be registered once the fragment is at least created.
        fragment.lifecycleScope.launch {
            // Errors are dropped here; ON_CREATE and authorize both try registering again.
            fragment.lifecycle.withCreated { kotlin.runCatching { registerLauncher() } }
        }
    }
    
    override fun supports(method: AuthMethod) = method == AuthMethod.GOOGLE

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            // Registering again on ON_CREATE and clearing on ON_DESTROY let a recreated fragment
            // get a fresh launcher.
            Lifecycle.Event.ON_CREATE -> kotlin.runCatching { registerLauncher() }
            Lifecycle.Event.ON_DESTROY -> kotlin.runCatching {
                launcher?.unregister()
                launcher = null
            }
            else -> Unit
        }
    }

    private fun registerLauncher() {
        // Unregistering the previous launcher first keeps at most one result callback registered
        // per delegate.
        runCatching { launcher?.unregister(); launcher = null }
        val result =
                runCatching {
                            fragment.registerForActivityResult(
                                    ActivityResultContracts.StartIntentSenderForResult(),
                                    ::handleSignInResult)
                        }
                        .onFailure {
                            // On failure the launcher stays null and the error is only logged.
                            Logger.error(it, "Failed to init Google auth result handling: $it")
                        }
        launcher = result.getOrNull()
    }
    
    private fun handleSignInResult(result: ActivityResult) {
        try {
            // A missing client or credential gives a null token, which becomes an Error outcome;
            // any exception thrown while reading the returned intent also becomes Error.
            val credential = client?.getSignInCredentialFromIntent(result.data)
            val token = credential?.googleIdToken
            results.value =
                    if (token == null) TokenResult.Error(IllegalStateException("Google token is missing"))
                    else TokenResult.Success(token)
        } catch (cause: Throwable) {
            results.value = TokenResult.Error(cause)
        }
    }

    /**
     * Sign-in starts only when collection begins; callers take the first non-Empty value, which
     * is the outcome of this attempt.
     */
    private fun observeGoogleAuthToken(): Flow<TokenResult> {
      // flowOn runs the upstream, including onStart's beginSignIn, on Dispatchers.Default, and
      // catch turns an upstream exception into an Error outcome. Example: attempt one ends with
      // Success("a"); attempt two resets to Empty, the filter drops Empty, and collection waits
      // for the next write.
      return results
            .onStart { results.value = TokenResult.Empty; beginSignIn() }
            // The initial placeholder value is not a sign-in outcome.
            .filter { it !is TokenResult.Empty }
            .flowOn(Dispatchers.Default)
            .catch { emit(TokenResult.Error(it)) }
    }
    
    /**
     * The request asks for a Google ID token for any account on the device, not only accounts that
     * signed in before, issued for the server client ID in resources. runCatching holds exceptions
     * thrown while building or sending the request.
     */
    private fun beginSignIn() = runCatching { 
            client
            ?.beginSignIn(
                    BeginSignInRequest.builder()
                            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                            .setSupported(true)
                                            .setFilterByAuthorizedAccounts(false)
                                            .setServerClientId(fragment.getString(R.string.google_client_id))
                                            .build())
                            .build())
            ?.addOnSuccessListener { invokeSuccess(it) }
            ?.addOnCanceledListener { onSignInCancelled() }
            ?.addOnFailureListener(::onSignInFailed)
        }

    private fun invokeSuccess(result: BeginSignInResult) {
          // The token arrives later, through handleSignInResult; an error while launching is only
          // logged.
          runCatching {
                    launcher?.launch(
                        IntentSenderRequest.Builder(
                                    result.pendingIntent.intentSender)
                                .build())
                }
                .onFailure { Logger.error(it, "Failed to launch Google auth intent: $it") }
    }

    private fun onSignInCancelled() {
        results.value = TokenResult.Cancelled
    }

    private fun onSignInFailed(it: Exception) {
        Logger.error(it, "")
        results.value = TokenResult.Error(it)
    }

    /**
     * A Success token is exchanged by authenticator.authorize. An authorize failure and a token
     * Error both become AuthResult.Error carrying the exception's message, which may be null.
     */
    override suspend fun authorize(): AuthResult {
        if (launcher == null) registerLauncher()
        return observeGoogleAuthToken()
                .map {
                    when(it) {
                        is TokenResult.Success -> authenticator.authorize(
                            Authenticator.AuthRequest.Google(it.token)
                        ).fold(onSuccess = { 
                            result ->  
                            AuthResult.Success(result.userId)
                        },
                        onFailure = { 
                            AuthResult.Error(it.message)
                        })
                        is TokenResult.Cancelled -> AuthResult.Cancelled
                        is TokenResult.Error -> AuthResult.Error(it.error.message)
                        is TokenResult.Empty -> throw IllegalStateException("Empty was filtered out")
                    }
                }
                .first()
    }

    /**
     * Suspends until the client's sign-out task finishes: cancel cancels the coroutine, failure
     * rethrows, success returns Unit.
     */
    suspend fun signOut() = suspendCancellableCoroutine<Unit> {
        cont->
        client?.signOut()
            ?.addOnCanceledListener {
                // isActive guards keep a continuation that the caller already cancelled from being
                // resumed again.
                if (cont.isActive) cont.cancel()
            }
            ?.addOnFailureListener {
                if (cont.isActive) cont.resumeWithException(it)
            }
            ?.addOnSuccessListener {
                if (cont.isActive) cont.resume(Unit, null)
            }
    }

    override suspend fun linkOrUnlinkAccount(unlink: Boolean): SignInResult {
        // Linking starts a fresh sign-in and sends its token to linkAuthMethod; the returned
        // status is mapped, SUCCESS to Success and CONFLICT to Conflict.
        if (!unlink) return observeGoogleAuthToken().map {
            when(it) {
                is TokenResult.Cancelled -> SignInResult.Cancelled
                is TokenResult.Error -> SignInResult.Error(it.error.message)
                is TokenResult.Empty -> throw IllegalStateException("Empty was filtered out")
                is TokenResult.Success -> authenticator.linkAuthMethod(
                    Authenticator.AuthRequest.Google(it.token)
                ).fold(onSuccess = {
                    when (it.data.status) {
						LinkStatus.SUCCESS -> {
                            SignInResult.Success
                        }
						LinkStatus.CONFLICT -> {
                            SignInResult.Conflict
                        }
					}
                },
                onFailure = {
                    SignInResult.Error(it.message)
                })
            }
        }.first()
        // Unlinking signs the Google client out first; if signOut throws, the exception leaves
        // this method and unlinkAuthMethod is not called.
        signOut()
        return authenticator.unlinkAuthMethod(AuthMethod.GOOGLE).fold(onSuccess = { 
        SignInResult.Success },
        onFailure = { 
        SignInResult.Error(it.message) })
    }
}

package app.prefs

import androidx.fragment.app.FragmentActivity
import app.purchase.SubscriptionPurchaseError

interface SignInFlow {

    /**
     * Outcome of a sign-in attempt; cancellation is kept apart from Error so callers can tell a
     * user dismissal from a failure.
     */
    sealed class SignInResult {
        data object Succeeded : SignInResult()
        data class Failed(val error: SubscriptionPurchaseError) : SignInResult()
        data object Cancelled : SignInResult()
    }

    /**
     * Attempts a silent sign-in.
     */
    suspend fun signInSilently(): SignInResult

    /**
     * Runs the sign-in flow and returns the outcome.
     */
    suspend fun signIn(serverClientId: String): SignInResult

    /**
     * Factory for constructing a [SignInFlow] tied to a specific [FragmentActivity].
     */
    fun interface SignInFlowFactory {
        /**
         * Each flow is bound to the given activity, so a new one is needed whenever the activity
         * is recreated.
         */
        fun create(activity: FragmentActivity): SignInFlow
    }
}

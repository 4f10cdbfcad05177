/*
 * Contract for a suspending sign-out step that callers await from a coroutine.
 */
package auth3

interface SignOutDelegate {
    suspend fun signOut()
}

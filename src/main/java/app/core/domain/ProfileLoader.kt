/*
 * Suspending contract that loads the current user and returns nothing.
 */
package app.core.domain

interface ProfileLoader {
    suspend fun loadCurrentUser()
}

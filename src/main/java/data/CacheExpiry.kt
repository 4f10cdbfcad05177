/*
 * Tracks whether cached data is older than maxAge using a millisecond timestamp in a preference
 * store: markRefreshed writes it, isExpired compares against it.
 */
package data

import app.preferences.PreferenceStore
import kotlin.time.Duration

class CacheExpiry(
    private val maxAge: Duration,
    private val storage: PreferenceStore,
    private val delegateKey: String,
) {

    val isExpired: Boolean
        get() {
            val now = System.currentTimeMillis()
            // Defaulting to now makes a missing timestamp equal now, so a never-refreshed cache
            // counts as expired.
            val lastUpdated = storage.getLong(delegateKey, now)
            if (lastUpdated == now) {
                return true
            }
            return (System.currentTimeMillis() - lastUpdated) > maxAge.inWholeMilliseconds
        }

    fun markRefreshed() {
        storage.putLong(delegateKey, System.currentTimeMillis())
    }

}

/*
 * Returns a persistent user id and generates a UUID on first use; the value is written back to the
 * store on every call.
 */
package app.user.identity

import app.preferences.PreferenceStore

class UserIdProvider(
    private val userIdGenerator: UuidGenerator,
    private val storage: PreferenceStore,
) {

    companion object {
        private const val PREF_KEY_USER_ID = "user_id"
    }

    fun getUserId(): String {
        var userId = storage.getString(PREF_KEY_USER_ID)
        if (userId == null) {
            userId = userIdGenerator.generateUuid()
        }
        storage.putString(PREF_KEY_USER_ID, userId)
        return userId
    }
}

// Stands in for Firebase Crashlytics (analytics service): records in memory only.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()
    var userId: String? = null
        private set

    fun log(message: String) { logs += message }

    fun recordException(throwable: Throwable) { exceptions += throwable }

    fun setUserId(id: String) { userId = id }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }
        /**
         * No check that FirebaseApp was initialized, unlike Firebase.
         */
        @JvmStatic fun getInstance() = shared
    }
}

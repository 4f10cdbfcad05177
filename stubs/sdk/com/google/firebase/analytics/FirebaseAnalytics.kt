// Stands in for Firebase Analytics (analytics service): records the events in memory only.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) { events += name to params }

    fun setUserId(id: String?) { userId = id }

    object Event {
        const val APP_OPEN = "app_open"
        const val SCREEN_VIEW = "screen_view"
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }
        /**
         * The context is ignored; Firebase uses it to create the first instance.
         */
        @JvmStatic fun getInstance(context: Context) = shared
    }
}

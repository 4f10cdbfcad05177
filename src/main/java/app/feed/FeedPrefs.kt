/*
 * Opens the app-private shared preferences file named feed_shared_prefs; the interface only hosts
 * this companion helper.
 */
package app.feed

import android.content.Context
import android.content.SharedPreferences

interface FeedPrefs {
    companion object {
        fun getFeedPrefs(context: Context): SharedPreferences {
            val preferencesName = "feed_shared_prefs"
            return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        }
    }
}

/*
 * A Timber tree sends messages to Crashlytics as log lines and records any attached throwable as a
 * non-fatal exception.
 */
package app.fenrania.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsLogTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only verbose and debug priorities are dropped, and the tag is never used.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
        t?.let { crashlytics.recordException(it) }
    }
}

/*
 * Receives activity lifecycle events and activity results; both default methods do nothing unless
 * overridden.
 */
package app.activity

import android.content.Intent
import androidx.lifecycle.Lifecycle

interface ActivityEventListener {

    fun onLifecycleEvent(event: Lifecycle.Event) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}

/*
 * Ignores every lifecycle event. Its only work, calling installSplashScreen on the held activity,
 * runs when onDispose is invoked.
 */
package app.di.fragment

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.lifecycle.ActivityCallbacks

/**
 * Installs the splash screen on the hosting activity.
 */
class SplashScreenDelegate(private val activity: FragmentActivity) : ActivityCallbacks {

    override fun onLifecycleEvent(event: Lifecycle.Event) {
    }

    override fun onDispose() {
        activity.installSplashScreen()
    }
}

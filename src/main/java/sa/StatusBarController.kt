package sa

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui.ext.applyBottomInsetsOnLayout
import app.ui.ext.applyTopInsetsNow
import app.navigation.di.BottomInsetsFragment
import app.ui.statusbar.SystemBarColorizer
import app.lifecycle.ActivityCallbacks

/**
 * Sets the status bar color as fragments start and applies window insets to fragment views.
 *
 * 1) On start, a [NoTopInsetsFragment] gets the default status bar color, any other fragment the activity's.
 * 2) Dialogs, [StatusBarExcluded] fragments and fragments without a view leave the color unchanged.
 * 3) Top insets are applied to the view of every fragment except [NoTopInsetsFragment].
 * 4) For [BottomInsetsFragment], bottom insets are applied as well.
 */
class StatusBarController(
    private val activity: FragmentActivity,
) : ActivityCallbacks {

    /**
     * Read lazily so the activity's colors are captured only on first use, after the window
     * exists.
     */
    private val activityStatusStyle by lazy {
        SystemBarColorizer.SystemBarColors.fromContext(activity)
    }

    private val defaultStatusStyle by lazy {
        SystemBarColorizer.SystemBarColors.noColors()
    }

    private val fragmentCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                // Fragments that start later win, since each call overwrites the single window
                // status bar color.
                if (isExcludedFragment(f)) return
                when (f) {
                    is NoTopInsetsFragment -> applyDefaultStatusBar()
                    else -> applyActivityStatusBar()
                }
            }

            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?,
            ) {
                // Actual application of the insets
                when (f) {
                    // Top insets are applied as soon as the view exists, before its first layout.
                    !is NoTopInsetsFragment -> v.applyTopInsetsNow()
                }
                if (f is BottomInsetsFragment) {
                    v.applyBottomInsetsOnLayout()
                }
            }
        }

    private fun applyDefaultStatusBar() {
        activity.window.statusBarColor = defaultStatusStyle.statusBarColor
    }

    private fun applyActivityStatusBar() {
        activity.window.statusBarColor = activityStatusStyle.statusBarColor
    }

    /**
     * A fragment whose view is null at start has nothing visible, so it must not override the
     * color chosen by a visible one.
     */
    private fun isExcludedFragment(fragment: Fragment): Boolean =
        fragment is DialogFragment || fragment is StatusBarExcluded || fragment.view == null

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            // Passing true makes the callbacks fire for child fragments too, so nested fragments
            // also set the color and get insets.
            Lifecycle.Event.ON_CREATE -> activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            // Unregistering on destroy stops callbacks from holding the activity after it is gone.
            Lifecycle.Event.ON_DESTROY -> activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
            else -> {}
        }
    }
}

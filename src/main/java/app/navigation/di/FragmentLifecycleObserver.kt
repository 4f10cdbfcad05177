/*
 * Shows the activity's overlay when a SubscriptionsInteractor fragment starts and hides it when
 * any other counted fragment starts. It does nothing if the activity is not an Overlay. The
 * callbacks are registered with the activity's fragment manager on ON_CREATE and removed on
 * ON_DESTROY, so the observer only acts if it receives those events from the activity lifecycle.
 */
package app.navigation.di

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.lifecycle.ActivityCallbacks

class FragmentLifecycleObserver(
    private val activity: FragmentActivity
) : ActivityCallbacks {

    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            // Dialogs, IgnoredFragment screens and fragments without a view never change the
            // overlay.
            if (isIgnoredFragment(f)) return
            if (f is SubscriptionsInteractor)
                notifyContentFragmentStarted()
            else
                notifyOtherFragmentStarted()
        }

        // A popped screen gives back the one under it, which started before it: the back stack's top rules the overlay again.
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            // The back stack entry's name is used as the fragment tag; an empty back stack or an
            // unmatched tag yields null, and then nothing happens.
            val top = (fm.backStackEntryCount - 1).takeIf { it >= 0 }?.let { fm.findFragmentByTag(fm.getBackStackEntryAt(it).name) }
            if (top != null && top !== f && top.isStarted()) onFragmentStarted(fm, top)
        }
    }

    private fun Fragment.isStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun notifyContentFragmentStarted() {
        (activity as? Overlay)?.show()
    }

    private fun isIgnoredFragment(fragment: Fragment): Boolean = fragment is DialogFragment
            || fragment is IgnoredFragment
            || fragment.view == null

    private fun notifyOtherFragmentStarted() {
        (activity as? Overlay)?.hide()
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Recursive registration also reports child fragments nested inside other
                // fragments.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
            }
            Lifecycle.Event.ON_DESTROY -> {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
            }
            else -> Unit
        }
    }
}

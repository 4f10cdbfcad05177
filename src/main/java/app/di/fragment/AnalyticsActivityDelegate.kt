/*
 * Reports a screen view for each started fragment that has a view and keeps the analytics user id
 * in step with the current account. Both begin on ON_CREATE: the account flow is collected in the
 * activity's lifecycleScope and the fragment callbacks are registered. ON_DESTROY unregisters the
 * callbacks.
 */
package app.di.fragment

import account.domain.AccountSettingsRepository
import analytics.AnalyticsReporter
import analytics.TrackedFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.lifecycleScope
import app.lifecycle.ActivityCallbacks
import app.user.identity.UserIdProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class AnalyticsActivityDelegate(
    private val activity: FragmentActivity,
    private val accountInteractor: AccountSettingsRepository,
    private val analyticsInteractor: AnalyticsReporter,
    private val userIdProvider: UserIdProvider
) : ActivityCallbacks {

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
            // Fragments with no view are not reported as screens.
            if (fragment.hasNoView()) return

            val name = resolveFragmentName(fragment)
            val fullName = fragment.javaClass.name
            val extras = resolveFragmentExtras(fragment)

            analyticsInteractor.reportScreenView(
                screenName = name,
                screenClass = fullName,
                screenParams = extras
            )
        }
    }

    private fun observeUserId() {
        accountInteractor
            .observeCurrentPlayer()
            .mapNotNull { state ->
                when {
                    // A present value sends its id. A loading state with no value yields null,
                    // which mapNotNull drops, so no fallback id is sent during a load. Only a
                    // settled empty state falls back to userIdProvider.
                    state.value != null || state.isLoading -> state.value?.id
                    else -> userIdProvider.getUserId()
                }
            }
            .onEach(analyticsInteractor::setUserId)
            .launchIn(activity.lifecycleScope)
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            ON_CREATE -> {
                observeUserId()
                // Passing true registers recursively, so fragments in child fragment managers are
                // reported as well.
                activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            }

            ON_DESTROY -> activity.supportFragmentManager
                .unregisterFragmentLifecycleCallbacks(fragmentCallbacks)

            else -> Unit
        }
    }

    private fun Fragment.hasNoView(): Boolean = this.view == null

    private fun resolveFragmentName(fragment: Fragment): String {
        return if (fragment is TrackedFragment) {
            fragment.screenName
        } else {
            // For example, HomeFragment is reported as Home. replace removes every occurrence of
            // "Fragment", not only a trailing one.
            fragment.javaClass.simpleName.replace("Fragment", "")
        }
    }

    private fun resolveFragmentExtras(fragment: Fragment): Map<String, Any> {
        return if (fragment is TrackedFragment) {
            fragment.analyticsExtras
        } else {
            emptyMap()
        }
    }
}

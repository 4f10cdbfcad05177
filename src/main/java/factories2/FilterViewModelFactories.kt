/*
 * Hands sign-in flow creation to the given factory, passing the activity through unchanged; it
 * keeps no state.
 */
package factories2

import androidx.fragment.app.FragmentActivity
import app.prefs.SignInFlow

open class FilterViewModelFactories {
    fun create(factory: SignInFlow.SignInFlowFactory, activity: FragmentActivity): SignInFlow {
        return factory.create(activity)
    }
}

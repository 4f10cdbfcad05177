/*
 * Supplies SignInFlow instances backed by PurchaseInteractor, building a new one for each activity
 * given.
 */
package billing

import androidx.fragment.app.FragmentActivity
import app.prefs.SignInFlow
import app.prefs.SignInFlow.SignInFlowFactory

class PurchaseInteractorFactory : SignInFlowFactory {
    override fun create(activity: FragmentActivity): SignInFlow = PurchaseInteractor(activity)
}

package app.feature4

import app.prefs.KeyValueStore
import app.prefs.SignInFlow
import billing.PurchaseInteractorFactory

/** The billing API: the store of the billing key per user. */
interface ApiService : billingapi.BillingApi {
    fun getKeyValueStore(): KeyValueStore

    override fun billingRepository() = getKeyValueStore()

    override fun billingManagerFactory(): SignInFlow.SignInFlowFactory = PurchaseInteractorFactory()
}

package billing

import app.prefs.KeyValueStore

/** Registry key of billing: the store of the billing key per user. */
interface BillingApi {
    fun getKeyValueStore(): KeyValueStore
}

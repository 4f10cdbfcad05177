package app.feature4

import app.prefs.KeyValueStore

/** The billing API: the store of the billing key per user. */
interface ApiService {
    fun getKeyValueStore(): KeyValueStore
}

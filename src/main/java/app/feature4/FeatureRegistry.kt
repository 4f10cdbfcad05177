package app.feature4

import billing.RevenueCatUserManager
import lazy.ApiHolder

/** Holds the billing feature, whose ApiService keeps the billing key over RevenueCat's user manager. */
class FeatureRegistry private constructor() : FeatureHolder {
    override val apiHolder = object : ApiHolder<ApiService>() {
        override fun create(): ApiService {
            val store = RevenueCatUserManager()
            return object : ApiService {
                override fun getKeyValueStore() = store
            }
        }
    }

    fun getCurrent(): FeatureHolder = this

    companion object {
        private val registry = FeatureRegistry()

        fun instance() = registry
    }
}

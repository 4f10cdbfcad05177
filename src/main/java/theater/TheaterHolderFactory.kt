/*
 * Turns each Theater the provider supplies into the report feature's ApiHolder of TheaterApi
 * through FeatureModule.toProvider.
 */
package theater

import dagger.internal.Factory
import feature.FeatureModule
import javax.inject.Provider
import lazy.ApiHolder

class TheaterHolderFactory(private val theater: Provider<Theater>) : Factory<ApiHolder<TheaterApi>> {
    override fun get() = FeatureModule.toProvider(theater.get())

    companion object {
        @JvmStatic
        fun create(theater: Provider<Theater>) = TheaterHolderFactory(theater)
    }
}

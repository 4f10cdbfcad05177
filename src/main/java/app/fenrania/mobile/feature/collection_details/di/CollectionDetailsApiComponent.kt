/*
 * Dependency graph contract for collection details. A Builder takes a destination Configuration
 * and builds a ScreenComponent, which exposes that configuration and a ViewModelProvider.Factory
 * for the screen.
 */
package app.fenrania.mobile.feature.collection_details.di

import androidx.lifecycle.ViewModelProvider
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import components.Service2

/**
 * The collection details feature's component: builds one screen's component per configuration.
 */
interface CollectionDetailsApiComponent : Service2 {
    fun builder(): Builder

    /**
     * Each configuration call returns the Builder, so calls can be chained before build.
     */
    interface Builder {
        fun configuration(configuration: CollectionDetailsDestination.Configuration): Builder
        fun build(): ScreenComponent
    }

    interface ScreenComponent {
        val configuration: CollectionDetailsDestination.Configuration
        fun viewModelFactory(): ViewModelProvider.Factory
    }
}

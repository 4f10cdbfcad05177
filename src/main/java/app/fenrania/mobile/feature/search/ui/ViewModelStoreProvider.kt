/*
 * Returns the owner's ViewModelStore; the Lazy resolves the owner on first call and reuses it
 * afterwards.
 */
package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.value.viewModelStore
    }
}

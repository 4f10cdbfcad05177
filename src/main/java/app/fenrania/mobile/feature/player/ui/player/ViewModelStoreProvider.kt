/*
 * Function object returning the store of a lazily resolved owner; the first call initializes the
 * Lazy, and later calls reuse that owner.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

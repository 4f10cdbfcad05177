/*
 * Returns the ViewModelStore of a lazily held owner and reads lazyOwner.value on each call, so
 * constructing this provider does not touch the owner.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ContentDetailsFragmentViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazyOwner.value.viewModelStore
    }
}

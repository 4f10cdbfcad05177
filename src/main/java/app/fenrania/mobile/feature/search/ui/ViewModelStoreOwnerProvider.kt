/*
 * Calls the wrapped producer on each invocation, so the owner is not cached here.
 */
package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}

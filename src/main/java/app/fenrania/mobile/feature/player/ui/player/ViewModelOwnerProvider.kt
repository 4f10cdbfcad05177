/*
 * Function object that calls the wrapped provider on every invocation and returns its owner
 * without caching it.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}

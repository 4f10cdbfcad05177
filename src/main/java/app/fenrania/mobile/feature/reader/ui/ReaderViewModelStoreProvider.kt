/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on the first call and reusing that
 * owner afterwards.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ReaderViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

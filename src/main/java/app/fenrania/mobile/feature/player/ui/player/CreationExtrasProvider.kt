/*
 * Supplies view-model creation extras, preferring an explicit provider and otherwise falling back
 * to the owner's defaults or to empty extras.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // When an explicit provider is given, it wins, and the owner Lazy is never initialized by
        // this call.
        extrasProvider?.let { return it.invoke() }

        // Fall back to the owner's default extras, if it provides any.
        val factoryOwner = owner.value
        if (factoryOwner is HasDefaultViewModelProviderFactory) {
            return factoryOwner.defaultViewModelCreationExtras
        }

        // An owner without a default factory, such as a plain ViewModelStoreOwner, gets no extras.
        return CreationExtras.Empty
    }
}

/*
 * Picks the CreationExtras for creating a view model. The producer's result is used when the
 * producer exists and returns non-null. Otherwise the owner's default extras are used if the owner
 * offers them, and CreationExtras.Empty if it does not.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ContentDetailsFragmentCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val function = extrasProducer
        if (function != null) {
            val extras: CreationExtras? = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The owner is read only on this fallback path, so a non-null producer result never
        // touches lazyOwner.
        val owner = lazyOwner.value
        val factory: HasDefaultViewModelProviderFactory? = if (owner is HasDefaultViewModelProviderFactory) owner else null
        return if (factory != null) {
            factory.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}

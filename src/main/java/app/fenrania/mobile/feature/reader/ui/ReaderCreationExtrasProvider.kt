/*
 * Supplies CreationExtras by falling back in order: the producer's result, then the owner's
 * default extras if the owner has a default factory, then CreationExtras.Empty.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ReaderCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val provider = extrasProducer

        // The lazy owner is only resolved when the producer is absent or returns null.
        return provider?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

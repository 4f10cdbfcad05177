/*
 * Supplies CreationExtras for ViewModel creation, preferring the result of a caller-given producer
 * and falling back to the owner's default extras.
 */
package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?,
                             private val ownerProducer: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducerResult = extrasProducer?.invoke()
        // A non-null producer result is returned straight away, and ownerProducer.value is never
        // read on that path.
        if (extrasProducerResult != null) {
            return extrasProducerResult
        }

        val owner = ownerProducer.value
        return owner.let {
            // Owners without a default factory get CreationExtras.Empty.
            if (it is HasDefaultViewModelProviderFactory) {
                it.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}

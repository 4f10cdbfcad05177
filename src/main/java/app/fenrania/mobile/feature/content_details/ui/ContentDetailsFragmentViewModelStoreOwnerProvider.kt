/*
 * Wraps an owner-producing lambda as a function object, and each invoke calls the producer again
 * with no caching.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.ViewModelStoreOwner

class ContentDetailsFragmentViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

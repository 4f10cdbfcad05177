/*
 * Calls the wrapped lambda on every invocation, so the owner is fetched anew each time.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class ReaderOwnerProvider(
    private val owner: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner()
}

/*
 * Wraps a possibly null Fragment as a function returning it on every call.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment?) : Function0<@JvmSuppressWildcards Fragment?> {
    override fun invoke() = fragment
}

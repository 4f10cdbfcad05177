/*
 * Binds PlayerLayoutBinding to a fragment's existing view, as a function typed to return
 * ViewBinding.
 */
package app.fenrania.mobile.feature.player.ui.player

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinding.PlayerLayoutBinding

class PlayerFragmentViewBindingFactory : Function1<@JvmSuppressWildcards Fragment, @JvmSuppressWildcards ViewBinding> {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws if the fragment has no view yet.
        return PlayerLayoutBinding.bind(fragment.requireView())
    }
}

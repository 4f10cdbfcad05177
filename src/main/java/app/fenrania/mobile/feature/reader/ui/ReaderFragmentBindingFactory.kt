/*
 * Binds the reader layout to a fragment's existing view. requireView throws if this is called
 * while the fragment has no view.
 */
package app.fenrania.mobile.feature.reader.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.reader.databinding.FragmentReaderBinding as ReaderBinding

internal object ReaderFragmentBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = ReaderBinding.bind(fragment.requireView())
}

/*
 * Binds the search screen binding to the fragment's view; requireView throws unless that view
 * currently exists.
 */
package app.fenrania.mobile.feature.search.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.search.databinding.FragmentSearchBinding as SearchFragmentBinding

class SearchFragmentBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = SearchFragmentBinding.bind(fragment.requireView())

}

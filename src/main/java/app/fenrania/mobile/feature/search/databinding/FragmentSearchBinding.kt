/*
 * Holds the search layout's root view with its search bar and results recycler, both looked up by
 * id when bind is called.
 */
package app.fenrania.mobile.feature.search.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.search.R
import app.fenrania.mobile.framework.uikit.components.views.SearchBar

/** View binding of fragment_search. */
class FragmentSearchBinding(private val root: View, val searchView: SearchBar, val searchResults: RecyclerView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun bind(view: View) = FragmentSearchBinding(view, view.findViewById(R.id.searchView), view.findViewById(R.id.searchResults))
    }
}

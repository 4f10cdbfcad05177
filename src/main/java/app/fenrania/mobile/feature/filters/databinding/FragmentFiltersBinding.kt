/*
 * View binding for the filters screen, with its toolbar, list and the two buttons below it.
 */
package app.fenrania.mobile.feature.filters.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.filters.R
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.fenrania.mobile.framework.uikit.components.views.VerticalTwinButtons

/** View binding of fragment_filters. */
class FragmentFiltersBinding(private val root: View, val toolbar: Toolbar, val recyclerView: RecyclerView, val buttonsContainer: VerticalTwinButtons) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Looks up the three views by id in the given root.
         */
        fun bind(view: View) = FragmentFiltersBinding(view, view.findViewById(R.id.toolbar), view.findViewById(R.id.recyclerView), view.findViewById(R.id.buttonsContainer))
    }
}

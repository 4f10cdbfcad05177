/*
 * A hand-written view binding that holds the content details layout's root, toolbar and list.
 */
package app.fenrania.mobile.feature.content_details.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.content_details.R
import app.fenrania.mobile.framework.uikit.components.views.Toolbar

/** View binding of fragment_content_details. */
class FragmentContentDetailsBinding(private val root: View, val toolbar: Toolbar, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Finds the toolbar and recyclerView by id under the given root view.
         */
        fun bind(view: View) = FragmentContentDetailsBinding(view, view.findViewById(R.id.toolbar), view.findViewById(R.id.recyclerView))
    }
}

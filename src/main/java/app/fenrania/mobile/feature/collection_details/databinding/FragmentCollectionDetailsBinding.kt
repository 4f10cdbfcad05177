/*
 * A hand-written view binding that holds the collection details layout's root, toolbar and list.
 */
package app.fenrania.mobile.feature.collection_details.databinding

import android.view.View
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import resources.R

// The views the collection details fragment looks up in fragment_collection_details.
class FragmentCollectionDetailsBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCollectionDetailsBinding(
            view, view.findViewById(R.id.toolbar), view.findViewById(R.id.recyclerView)
        )
    }
}

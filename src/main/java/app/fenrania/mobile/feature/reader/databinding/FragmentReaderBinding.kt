/*
 * Holds the reader layout's root FrameLayout and its recycler, toolbar and bottom tab bar, each
 * looked up by id once in bind.
 */
package app.fenrania.mobile.feature.reader.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.reader.R
import app.fenrania.mobile.framework.uikit.components.views.BottomTabBar
import app.fenrania.mobile.framework.uikit.components.views.Toolbar

/** View binding of fragment_reader. */
class FragmentReaderBinding(private val rootView: FrameLayout, val recyclerView: RecyclerView, val toolbar: Toolbar, val bottomBar: BottomTabBar) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The view passed in must be the layout's root, because the FrameLayout cast fails for any
         * other view type.
         */
        fun bind(view: View) = FragmentReaderBinding(view as FrameLayout, view.findViewById(R.id.recyclerView), view.findViewById(R.id.toolbar), view.findViewById(R.id.bottomBar))
    }
}

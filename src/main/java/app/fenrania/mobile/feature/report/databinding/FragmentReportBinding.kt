/*
 * Holds the report layout's root view with its toolbar, recycler and button, each looked up by id
 * when bind is called.
 */
package app.fenrania.mobile.feature.report.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.feature.report.R
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import androidx.recyclerview.widget.RecyclerView

/** View binding of fragment_report. */
class FragmentReportBinding(private val root: View, val toolbar: Toolbar, val recycler: RecyclerView, val button: Button) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Unlike the reader binding, this takes the root as a plain View, so no cast is made.
         */
        fun bind(view: View) = FragmentReportBinding(view, view.findViewById(R.id.toolbar), view.findViewById(R.id.recycler), view.findViewById(R.id.button))
    }
}

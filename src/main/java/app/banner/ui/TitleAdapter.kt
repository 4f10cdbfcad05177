/*
 * Shows a fixed title row by inflating banner_title for each TitleModel. The model carries only
 * its listId, and nothing is bound to the view.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.fenrania.view.inflateLayout
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.ui.R.layout as LayoutIds

internal class TitleAdapter : DelegateAdapter<TitleAdapter.TitleModel, TitleAdapter.TitleViewHolder>(
    LayoutIds.banner_title, TitleAdapter.TitleModelMatcher
) {

    override fun onCreateViewHolder(parent: ViewGroup): TitleViewHolder =
        TitleViewHolder(parent.inflateLayout(layoutId))

    internal class TitleViewHolder(itemView: View) : DelegateViewHolder(itemView)

    data class TitleModel(override val listId: String) : ListItem {
        // This replaces the generated toString, which would start with TitleModel, with the
        // shorter Model prefix.
        override fun toString(): String = "Model(listId=$listId)"
    }
    private object TitleModelMatcher : (Int, Any?) -> Boolean {
        override fun invoke(p1: Int, p2: Any?): Boolean = p2 is TitleModel
    }
}

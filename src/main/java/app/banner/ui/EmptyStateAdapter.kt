/*
 * Shows a fixed empty-state row by inflating the layout given to the base class for any
 * EmptyStateModel, without binding any data to it.
 */
package app.banner.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.ui.R.layout as LayoutIds

internal class EmptyStateAdapter :
        DelegateAdapter<EmptyStateAdapter.EmptyStateModel, EmptyStateAdapter.EmptyStateViewHolder>(
            LayoutIds.empty_state, EmptyStateAdapter.EmptyStateModelMatcher
        ) {
    override fun onCreateViewHolder(parent: ViewGroup): EmptyStateViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return EmptyStateViewHolder(itemView)
    }

    internal class EmptyStateViewHolder(itemView: View) : DelegateViewHolder(itemView)

    /**
     * This is not a data class, so two models with the same listId are unequal unless they are the
     * same instance.
     */
    class EmptyStateModel(override val listId: String) : ListItem

    private object EmptyStateModelMatcher : (Int, Any?) -> Boolean {
        override fun invoke(p1: Int, p2: Any?): Boolean {
            return p2 is EmptyStateModel
        }
    }
}

/*
 * Delegate for the loading header row: it claims any LoadingHeaderDelegate.Model, inflates the
 * loading_header layout, and on bind applies the model's box styling to the row's root view.
 */
package adapters

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import android.view.View
import android.view.ViewGroup
import app.fenrania.view.inflateLayout
import app.ui.ext.applyBoxStyle
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box

/** The profile header's placeholder while the account loads (avatar and two text bars). */
class LoadingHeaderDelegate : DelegateAdapter<LoadingHeaderDelegate.Model, LoadingHeaderDelegate.ViewHolder>(
    LayoutIds.loading_header, { _, item -> item is Model }
) {
    // Model exposes its Box's ActionItem members through delegation, and listId reuses id.
    data class Model(
        val id: String,
        val box: Box = Box(),
    ) : ListItem, ActionItem by box {
        override val listId get() = id
    }

    // Inflates the layout id that was passed to the base constructor.
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent.inflateLayout(layoutId))

    override fun onBindViewHolder(viewHolder: ViewHolder, model: Model, position: Int, itemPayloads: List<Any>) {
        super.onBindViewHolder(viewHolder, model, position, itemPayloads)
        model.box.applyBoxStyle(viewHolder.itemView)
    }

    class ViewHolder(itemView: View) : DelegateViewHolder(itemView)
}

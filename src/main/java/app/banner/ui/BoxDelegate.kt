/*
 * Renders a Box list item: the delegate claims any item that is a Model, inflates the box layout
 * into a plain view holder, and on each bind runs the base bind before styling the row's root view
 * from the Box.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import android.view.View
import android.view.ViewGroup
import app.ui.ext.applyBoxStyle
import app.fenrania.view.inflateLayout
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box

class BoxDelegate : DelegateAdapter<BoxDelegate.Model, BoxDelegate.BoxViewHolder>(
    LayoutIds.box,
    { _, data -> data is Model }
) {
    override fun onBindViewHolder(
        holder: BoxViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)

        with(data.box) {
            applyBoxStyle(holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): BoxViewHolder {
        return BoxViewHolder(parent.inflateLayout(layoutId))
    }

    data class Model(
        override val listId: String,
        val box: Box
    ) : ListItem, ActionItem by box

    class BoxViewHolder(itemView: View) : DelegateViewHolder(itemView)

}

/*
 * Draws a thin full-width divider row in a delegate-based list. The view is built in code instead
 * of being inflated, with its height fixed at 1.dp. Each bind applies the model's box styling and
 * then paints the model's color. DividerModelMatcher claims an item only when it is a
 * DividerModel, and DIVIDER_DISPLAY_TYPE is passed where the other adapters pass a layout id.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyBoxStyle
import app.ui.ext.dp
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import spacing.ActionItem
import spacing.Box
import spacing.BoxColor
import spacing.BoxItem
import app.ui.R.attr as IconRes

private const val DIVIDER_DISPLAY_TYPE = 10001

internal class DividerAdapter : DelegateAdapter<DividerAdapter.DividerModel, DividerAdapter.DividerViewHolder>(
        DIVIDER_DISPLAY_TYPE, DividerAdapter.DividerModelMatcher
) {

    override fun onCreateViewHolder(parent: ViewGroup): DividerViewHolder {
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.dp
        )
        return DividerViewHolder(view)
    }

    override fun onBindViewHolder(holder: DividerViewHolder, data: DividerModel, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)
        val context = holder.itemView.context

        data.box.applyBoxStyle(holder.itemView)
        // The color is set after the box styling, so it replaces any background that styling may
        // have set. The default model uses the dividerLegacy theme attribute, which is resolved
        // against this item's context.
        holder.itemView.setBackgroundColor(data.color.resolve(context))
    }

    data class DividerModel(
            override val listId: String,
            val box: Box = Box(),
            val color: BoxColor = BoxColor.ColorAttr(IconRes.dividerLegacy)
    ) : BoxItem, ActionItem by box {
        override fun toString(): String = "Model(listId=$listId, box=$box, color=$color)"
    }

    internal class DividerViewHolder(itemView: View) : DelegateViewHolder(itemView)

    private object DividerModelMatcher : (Int, Any?) -> Boolean {
        override fun invoke(p1: Int, p2: Any?): Boolean {
            return p2 is DividerModel
        }
    }
}

/*
 * Renders a list item whose only content is its Box styling. onCreateViewHolder inflates the
 * layout, and onBindViewHolder runs the base bind before applying the model's Box style to the
 * item view. Model equality covers only listId and box, and its ActionItem members are delegated
 * to box.
 */
package app.banner.ui

import adapter.ListItem
import android.view.View
import android.view.ViewGroup
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import app.ui.R.layout as LayoutIds
import app.fenrania.view.inflateLayout
import app.ui.ext.applyBoxStyle
import spacing.ActionItem
import spacing.Box
import spacing.Listable

/**
 * A [DelegateAdapter] for an empty item whose only content is its [Box] styling.
 */
class BoxItemAdapter : DelegateAdapter<BoxItemAdapter.Model, BoxItemAdapter.BoxViewHolder>(
  LayoutIds.box_item,
  { _: Int, data: Any -> data is BoxItemAdapter.Model }
) {
  override fun onCreateViewHolder(parent: ViewGroup): BoxViewHolder {
    return BoxViewHolder(parent.inflateLayout(layoutId))
  }

  override fun onBindViewHolder(
    holder: BoxViewHolder,
    item: Model,
    position: Int,
    payloads: List<Any>
  ) {
    super.onBindViewHolder(holder, item, position, payloads)
    // The style is applied on every bind, whether or not payloads are present.
    item.box.applyBoxStyle(holder.itemView)
  }

  class BoxViewHolder(itemView: View) : DelegateViewHolder(itemView)

  class Model(
    override val listId: String,
    val box: Box
  ) : ListItem, Listable, ActionItem by box {
    override fun toString(): String {
      return "Model(" +
        "listId=$listId, " +
        "box=$box" +
        ")"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Model) return false
      if (listId != other.listId) return false
      if (box != other.box) return false

      return true
    }

    /**
     * The hash combines the same two fields that equals compares, using multiplier 31.
     */
    override fun hashCode(): Int {
      var result = listId.hashCode()
      result = 31 * result + box.hashCode()
      return result
    }
  }
}

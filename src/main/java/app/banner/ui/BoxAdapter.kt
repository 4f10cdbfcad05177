/*
 * Binds list items styled by a Box, with a set width and height. On a partial rebind,
 * BoxModel.changePayload compares old and new models and returns a BoxPayload that flags which of
 * box, width and height changed. onBindViewHolder then reapplies only those parts. A bind with no
 * payloads applies all three.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import android.view.View
import android.view.ViewGroup
import app.ui.ext.applyBoxStyle
import app.fenrania.view.inflateLayout
import sizing.Height
import sizing.Width
import spacing.ActionItem
import spacing.Box
import spacing.Listable

/**
 * The view type comes from the given size's cardLoadingViewType, and rule decides which items this
 * adapter claims, so each subclass selects one size.
 */
open class BoxAdapter(
  type: SizedAdapter.Size,
  rule: (item: Int, model: Any) -> Boolean
) : DelegateAdapter<BoxAdapter.BoxModel, BoxAdapter.BoxHolder>(type.cardLoadingViewType, rule) {

  data class BoxModel(
    override val listId: String,
    override val parcel: Any?,
    val box: Box,
    val width: Width,
    val height: Height,
    val type: SizedAdapter.Size
  ) : ListItem, ActionItem by box, Listable {
    /**
     * Returns null when the old item is not a BoxModel. Otherwise each flag is true where equals
     * differs: a new width with the same box and height gives only width = true.
     */
    override fun changePayload(oldItem: Any): Any? {
      return if (oldItem is BoxModel) {
        BoxPayload(
          width = oldItem.width != width,
          height = oldItem.height != height,
          box = oldItem.box != box
        )
      } else {
        null
      }
    }
  }

  class BoxHolder(itemView: View) : DelegateViewHolder(itemView)

  // Marks which parts of the model differ from the previous one, so only those are reapplied.
  class BoxPayload(
    private val width: Boolean,
    private val height: Boolean,
    private val box: Boolean
  ) {
    val isWidthChanged get() = width
    val isHeightChanged get() = height
    val isBoxChanged get() = box
  }

  override fun onCreateViewHolder(parent: ViewGroup): BoxHolder {
    val view = parent.inflateLayout(layoutId)
    return BoxHolder(view)
  }

  override fun onBindViewHolder(holder: BoxHolder, data: BoxModel, position: Int, payloads: List<Any>) {
    super.onBindViewHolder(holder, data, position, payloads)
    with(holder) {
      if (payloads.isEmpty()) {
        data.box.applyBoxStyle(itemView)
        data.width.applyTo(itemView)
        data.height.applyTo(itemView)
      } else {
        // Several payloads can arrive for one bind, and each is applied in turn. Entries that are
        // not BoxPayload are skipped, so a list holding none of them leaves the view unchanged.
        payloads.filterIsInstance<BoxPayload>()
          .forEach {
            if (it.isBoxChanged) {
              data.box.applyBoxStyle(itemView)
            }
            if (it.isWidthChanged) {
              data.width.applyTo(itemView)
            }
            if (it.isHeightChanged) {
              data.height.applyTo(itemView)
            }
          }

      }
    }
  }

}

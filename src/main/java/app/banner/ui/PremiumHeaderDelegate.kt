/*
 * Binds a header list item made of a title, a description and an icon into a recycled view, and
 * can update only the parts that changed. On a plain bind all three views are set. When payloads
 * are present, only the views flagged by Payload objects are refreshed. Model.changePayload builds
 * those flags by comparing an older Model field by field. Model equality also covers listId and
 * box, and ActionItem behaviour is delegated to box.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import android.view.View
import android.view.ViewGroup
import app.ui.R.layout as LayoutIds
import app.text.Clause
import app.ui.binding2.PremiumHeaderBinding
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.fenrania.view.inflateLayout
import image.Image
import spacing.Box
import spacing.ActionItem

/**
 * Claims any item whose data is a Model; the layout resource is handed to the base adapter.
 */
class PremiumHeaderDelegate :
  DelegateAdapter<PremiumHeaderDelegate.Model, PremiumHeaderDelegate.ViewHolder>(
    LayoutIds.internal_delegate_premium_header,
    { _, data -> data is Model },
  ) {
  override fun onBindViewHolder(
    holder: ViewHolder,
    data: Model,
    position: Int,
    payloads: List<Any>,
  ) {
    super.onBindViewHolder(holder, data, position, payloads)
    // An empty payload list means nothing is known about what changed, so every view is rebound;
    // otherwise only flagged views are touched.
    if (payloads.isEmpty()) {
      bindAll(holder, data)
    } else {
      bindChanges(holder, data, payloads)
    }
  }

  private fun bindChanges(holder: ViewHolder, data: Model, payloads: List<Any>) {
    // Entries that are not Payload are skipped, and each Payload is applied in turn. For example,
    // one payload flagging the title and another flagging the icon together update both views. If
    // payloads holds no Payload at all, nothing is rebound.
    for (payload in payloads.filterIsInstance<Payload>()) {
      if (payload.isTitleChanged()) {
        holder.binding.internalDelegatePremiumHeaderTitle.bindVisibleText(data.getTitle())
      }
      if (payload.isDescriptionChanged()) {
        holder.binding.internalDelegatePremiumHeaderDescription.bindVisibleText(data.getDescription())
      }
      if (payload.isIconChanged()) {
        holder.binding.internalDelegatePremiumHeaderImage.bindVisibleImage(data.getIcon())
      }
    }
  }

  private fun bindAll(holder: ViewHolder, data: Model) {
    holder.binding.internalDelegatePremiumHeaderTitle.bindVisibleText(data.getTitle())
    holder.binding.internalDelegatePremiumHeaderDescription.bindVisibleText(data.getDescription())
    holder.binding.internalDelegatePremiumHeaderImage.bindVisibleImage(data.getIcon())
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent.inflateLayout(layoutId))
  }

  class Model(
    override val listId: String,
    private val title: Clause,
    private val description: Clause,
    private val icon: Image,
    private val box: Box,
  ) : ListItem,
    ActionItem by box {
    /**
     * Returns null when the old item is not a Model. Otherwise it always returns a Payload, even
     * when all three flags are false. Example: an old item differing only in title gives
     * Payload(true, false, false).
     */
    override fun changePayload(oldItem: Any): Any? {
      if (oldItem !is Model) return null
      return Payload(
        titleChanged = oldItem.title != title,
        descriptionChanged = oldItem.description != description,
        iconChanged = oldItem.icon != icon,
      )
    }

    override fun toString() =
      """Model(listId=$listId, title=$title, description=$description, icon=$icon, box=$box)"""

    /**
     * Uses the same five fields as equals, so equal models always hash alike.
     */
    override fun hashCode(): Int {
      var result = listId.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + icon.hashCode()
      result = 31 * result + box.hashCode()
      return result
    }

    /**
     * Because box is compared here but never flagged in Payload, two models that differ only in
     * box are unequal while their payload asks for no view update.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Model) return false

      if (listId != other.listId) return false
      if (title != other.title) return false
      if (description != other.description) return false
      if (icon != other.icon) return false
      if (box != other.box) return false

      return true
    }

    fun getTitle(): Clause = title

    fun getDescription(): Clause = description

    fun getIcon(): Image = icon
  }

  // Value-equal holder of three change flags, read only by bindChanges.
  private class Payload(
    private val titleChanged: Boolean,
    private val descriptionChanged: Boolean,
    private val iconChanged: Boolean,
  ) {
    fun isTitleChanged(): Boolean = titleChanged

    fun isDescriptionChanged(): Boolean = descriptionChanged

    fun isIconChanged(): Boolean = iconChanged

    override fun toString() = """Payload(titleChanged=$titleChanged, descriptionChanged=$descriptionChanged, iconChanged=$iconChanged)"""

    override fun hashCode(): Int {
      var result = titleChanged.hashCode()
      result = 31 * result + descriptionChanged.hashCode()
      result = 31 * result + iconChanged.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Payload) return false

      if (titleChanged != other.titleChanged) return false
      if (descriptionChanged != other.descriptionChanged) return false
      if (iconChanged != other.iconChanged) return false

      return true
    }
  }

  class ViewHolder(itemView: View) : DelegateViewHolder(itemView) {
    /**
     * The binding is created once per holder, so rebinding reuses the same view references.
     */
    val binding: PremiumHeaderBinding = PremiumHeaderBinding.bind(itemView)
  }
}

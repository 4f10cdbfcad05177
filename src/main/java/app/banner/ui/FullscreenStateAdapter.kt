/*
 * Shows a full-screen state item with an image, title, description, an optional button, a box
 * style and a height, and exposes button clicks as a flow of the clicked Model. A bind without
 * payloads goes through bindFull, which sets every view. Otherwise the flags in changePayload's
 * Payload tell applyPayloads which views to rebind. Both paths reinstall the button listener.
 * Height is applied by rewriting the root's RecyclerView layout params.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.flow.FlowFactory
import app.text.Clause
import app.ui.binding2.FullscreenStateBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.fenrania.view.inflateLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable

/**
 * Claims any item that is a Model, whatever its position, and inflates the fullscreen_state
 * layout.
 */
class FullscreenStateAdapter :
  DelegateAdapter<FullscreenStateAdapter.Model, FullscreenStateAdapter.FullscreenStateHolder>(
    LayoutIds.fullscreen_state,
    { _, data -> data is FullscreenStateAdapter.Model }
  ) {

  // Only this adapter writes to the mutable flow; outside code collects the read-only clicks view,
  // which is fed by tryEmit in the button listeners.
  private val mutableClicks = FlowFactory.createMutableFlow<Model>()
  val clicks: Flow<Model> get() = mutableClicks

  data class Model(
    override val listId: String,
    override val parcel: Any? = null,
    val image: Image,
    val title: Clause,
    val description: Clause,
    val buttonText: Clause?,
    val height: Height = Height.WRAP_CONTENT,
    val box: Box = Box(),
  ) : ActionItem by box, Listable, BoxItem {

    /**
     * Expects oldItem to be a Model, and the cast throws for any other type. Each flag compares
     * one field by equals, so a new title with the same image gives titleChanged true and
     * imageChanged false.
     */
    override fun changePayload(oldItem: Any): Any {
      oldItem as Model
      return Payload(
        titleChanged = oldItem.title != title,
        descriptionChanged = oldItem.description != description,
        imageChanged = oldItem.image != image,
        buttonTextChanged = oldItem.buttonText != buttonText,
        boxChanged = oldItem.box != box,
        heightChanged = oldItem.height != height,
      )
    }

    /**
     * Mapped to the ViewGroup layout-param constants in applyHeight.
     */
    enum class Height {
      WRAP_CONTENT, MATCH_PARENT
    }

    companion object
  }

  override fun onCreateViewHolder(parent: ViewGroup): FullscreenStateHolder {
    return FullscreenStateHolder(parent.inflateLayout(layoutId))
  }

  override fun onBindViewHolder(
    holder: FullscreenStateHolder,
    data: Model,
    position: Int,
    payloads: List<Any>
  ) {
    super.onBindViewHolder(holder, data, position, payloads)

    // An empty list means a fresh or complete rebind, so every view is set from the model.
    if (payloads.isEmpty()) {
      bindFull(holder, data)
    } else {
      applyPayloads(holder, data, payloads)
    }
  }

  private fun applyPayloads(
    holder: FullscreenStateHolder,
    data: Model,
    payloads: List<Any>
  ) {
    with(holder) {
      binding.internalDelegateFullscreenStateButton.setOnClickListener {
        mutableClicks.tryEmit(data)
      }
      // Payloads from several updates can be delivered together and are applied in turn. Entries
      // of any other type are ignored.
      for (payload in payloads.filterIsInstance<Payload>()) {
        if (payload.titleChanged) {
          binding.internalDelegateFullscreenStateTitle.bindVisibleText(data.title)
        }

        if (payload.imageChanged) {
          binding.internalDelegateFullscreenStateImage.bindVisibleImage(data.image)
        }

        if (payload.descriptionChanged) {
          binding.internalDelegateFullscreenStateDescription.bindVisibleText(data.description)
        }
        if (payload.buttonTextChanged) {
          binding.internalDelegateFullscreenStateButton.run {
            // The button stays hidden whenever buttonText is null.
            isVisible = data.buttonText != null
            setText(data.buttonText)
          }
        }

        if (payload.boxChanged) {
          data.box.applyBoxStyle(binding.root)
        }

        if (payload.heightChanged) {
          applyHeight(this, data.height)
        }
      }
    }
  }

  private fun bindFull(holder: FullscreenStateHolder, data: Model) {
    // A reused holder keeps the previous item's height, so a full bind always resets it.
    applyHeight(holder, data.height)
    with(holder) {
      data.box.applyBoxStyle(binding.root)

      binding.run {
        internalDelegateFullscreenStateTitle.bindVisibleText(data.title)

        internalDelegateFullscreenStateDescription.bindVisibleText(data.description)

        internalDelegateFullscreenStateImage.bindVisibleImage(data.image)

        internalDelegateFullscreenStateButton.run {
          isVisible = data.buttonText != null
          setText(data.buttonText)
          // The listener is set again on every partial bind too, so a click always emits the
          // newest model.
          setOnClickListener {
            mutableClicks.tryEmit(data)
          }
        }
      }
    }
  }

  private fun applyHeight(
    holder: FullscreenStateHolder,
    height: Model.Height
  ) {
    with(holder) {
      // The cast assumes the root's parent is a RecyclerView. Assigning the params back makes the
      // view apply the new height.
      val params = binding.root.layoutParams as RecyclerView.LayoutParams
      params.height = when (height) {
        Model.Height.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
        Model.Height.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
      }
      binding.root.layoutParams = params
    }
  }

  // Marks which parts of the model differ from the previous one, so only those views are rebound.
  private data class Payload(
    val titleChanged: Boolean,
    val descriptionChanged: Boolean,
    val imageChanged: Boolean,
    val buttonTextChanged: Boolean,
    val boxChanged: Boolean,
    val heightChanged: Boolean,
  )

  // The binding is created once per holder from the inflated view and reused on every bind.
  class FullscreenStateHolder(itemView: View) : DelegateViewHolder(itemView) {
    val binding = FullscreenStateBinding.bind(itemView)
  }

}

/*
 * Renders a text list item. A full bind sets the text, gravity, text appearance, optional text
 * size and line spacing. A bind with payloads reapplies only the properties flagged by the Payload
 * that Model.changePayload computes from the old item. Every bind also applies the Box style, a
 * click listener and LinkMovementMethod. Item clicks are emitted to modelClickFlow, and link
 * clicks inside the text to linkClickFlow, both through tryEmit from non-suspending callbacks.
 */
package app.banner.ui

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.widget.TextViewCompat
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import kotlinx.coroutines.flow.Flow
import app.flow.mutableFlow
import app.ui.R.attr as IconRes
import app.ui.R.layout as LayoutIds
import app.fenrania.view.inflateLayout
import app.text.Clause
import app.text.ClickData
import android.text.method.LinkMovementMethod
import app.ui.binding2.TextItemBinding
import app.ui.ext.Dimens
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindText
import app.ui.ext.bindVisibleText
import app.ui.ext.resolveAttrResId
import spacing.ActionItem
import spacing.Box

class TrackSelection : DelegateAdapter<TrackSelection.Model, TrackSelection.TextViewHolder>(
  LayoutIds.text_item,
  { _: Int, data: Any -> data is TrackSelection.Model }
) {

  // Backing flows that only this adapter emits into; the public properties expose them as
  // read-only Flow.
  private val modelClicks = mutableFlow<Model>()
  private val linkClicks = mutableFlow<ClickData>()

  val linkClickFlow: Flow<ClickData> = linkClicks
  val modelClickFlow: Flow<Model> = modelClicks

  override fun onCreateViewHolder(parent: ViewGroup): TextViewHolder {
    return TextViewHolder(parent.inflateLayout(layoutId))
  }

  override fun onBindViewHolder(
    holder: TextViewHolder,
    item: Model,
    position: Int,
    payloads: List<Any>
  ) {
    super.onBindViewHolder(holder, item, position, payloads)

    // These three steps run on every bind: the box style, a click listener bound to this item, and
    // LinkMovementMethod so links in the text react to touch.
    holder.binding.root.run {
      item.box.applyBoxStyle(this)
      setOnClickListener { view -> onItemClick(item, view) }
      movementMethod = LinkMovementMethod.getInstance()
    }

    // An empty payload list means a full bind; otherwise only the flagged properties are updated.
    if (payloads.isEmpty()) {
      bindFull(holder, item)
    } else {
      applyPayloads(holder, item, payloads)
    }
  }

  private fun applyPayloads(
    holder: TextViewHolder,
    model: Model,
    payloads: List<Any>
  ) {
    // Only Payload instances are read and any other payload is ignored. When several arrive for
    // one bind, each is applied in turn, so a property flagged by any of them is reapplied from
    // the current model.
    payloads.filterIsInstance<Payload>().forEach { payload ->
      holder.binding.root.run {
        if (payload.textChanged) {
          bindText(model.text) { linkClick: ClickData -> linkClicks.tryEmit(linkClick) }
        }
        if (payload.textAppearanceAttrResChanged) {
          TextViewCompat.setTextAppearance(
            this,
            context.resolveAttrResId(model.textAppearanceAttrRes)
          )
        }
        if (payload.gravityChanged) {
          applyGravity(holder, model.gravity)
        }
        if (payload.lineHeightChanged) {
          applyLineSpacing(holder, model.lineHeightSp, model.lineHeightMultiplier)
        }
        if (payload.textSizeChanged) {
          // A null textSize leaves the view's current size as it is.
          model.textSize?.let {
            applyTextSize(this, it)
          }
        }
      }
    }
  }

  private fun bindFull(
    holder: TextViewHolder,
    model: Model
  ) {
    holder.binding.root.run {
      // In a full bind the text appearance is set before the explicit text size, so a non-null
      // textSize overrides the appearance's size. Line spacing is computed last, from the
      // resulting size.
      bindText(model.text) { linkClick: ClickData -> linkClicks.tryEmit(linkClick) }
      applyGravity(holder, model.gravity)
      TextViewCompat.setTextAppearance(this, context.resolveAttrResId(model.textAppearanceAttrRes))
      model.textSize?.let {
        applyTextSize(this, it)
      }
      applyLineSpacing(holder, model.lineHeightSp, model.lineHeightMultiplier)
    }
  }

  private fun onItemClick(model: Model, clickView: View) {
    // Emits the model captured when the listener was set at bind time.
    modelClicks.tryEmit(model)
  }

  private fun applyGravity(
    holder: TextViewHolder,
    gravity: Model.Gravity,
  ) {
    // Maps the model's own two-value enum onto the platform Gravity constants; the when is
    // exhaustive over the enum.
    holder.binding.root.gravity = when (gravity) {
      Model.Gravity.CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL
      Model.Gravity.START -> Gravity.START
    }
  }

  // Extra spacing is the gap between the requested line height and the current text size, in sp.
  private fun applyLineSpacing(
    holder: TextViewHolder,
    lineHeightSp: Float?,
    lineHeightMultiplier: Float?
  ) {
    // Example: a textSize of 32px at density 2 is 16sp, and with lineHeightSp 24 the extra is 8sp,
    // set as 16px with multiplier 1. A null lineHeightSp gives an extra of 0. Because the
    // difference is absolute, a line height of 12sp against 16sp also adds 4sp.
    holder.binding.root.run {
      val spSize = textSize / context.resources.displayMetrics.density
      val extraSpnSize = Math.abs((lineHeightSp ?: spSize) - spSize)
      setLineSpacing(extraSpnSize * context.resources.displayMetrics.density, 1f)
    }
  }

  private fun applyTextSize(
    view: TextView,
    spSize: Int,
    animate: Boolean = false,
  ) {
    // The start size is the view's current pixel size converted to sp; only the animated branch
    // uses it.
    val fromSpSize = Dimens.pxToSp(view.textSize.toInt())
    val toSpSize = spSize.toFloat()
    if (animate) {
      val animator = ValueAnimator.ofObject(FloatEvaluator(), fromSpSize, toSpSize)
      // Runs from the current to the target size over 300 ms, setting the size in sp on each
      // frame.
      animator.duration = 300L
      animator.addUpdateListener {
        onTextSizeAnimated(view, animator, it)
      }
      animator.start()
    } else {
      // Without animation, the target size is set directly in sp units.
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, toSpSize)
    }
  }

  private fun onTextSizeAnimated(
    textView: TextView,
    animator: ValueAnimator,
    valueAnimator: ValueAnimator,
  ) {
    // The value is read from the animator passed in, which is the same object the update listener
    // receives.
    val value = animator.animatedValue as Float
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
  }

  // One flag per property group. Each true flag triggers one reapply step in applyPayloads.
  private data class Payload(
    val textChanged: Boolean,
    val textAppearanceAttrResChanged: Boolean,
    val textSizeChanged: Boolean,
    val gravityChanged: Boolean,
    val lineHeightChanged: Boolean,
  )

  class TextViewHolder(itemView: View) : DelegateViewHolder(itemView) {
    /**
     * The binding is created once per holder, and its root is used as the TextView for every bind.
     */
    val binding: TextItemBinding = TextItemBinding.bind(itemView)
  }

  /**
   * Item that represents the text in the view.
   */
  class Model constructor(
    override val listId: String,
    override val parcel: Any? = null,
    val text: Clause?,
    @AttrRes val textAppearanceAttrRes: Int = IconRes.defaultTextAppearance,
    val gravity: Gravity = Gravity.START,
    val box: Box,
    val lineHeightSp: Float? = null,
    val lineHeightMultiplier: Float? = null,
    val textSize: Int? = null,
  ) : ListItem, ActionItem by box {

    enum class Gravity {
      START, CENTER_HORIZONTAL
    }

    /**
     * Returns null when the old item is not a Model; otherwise each flag records whether that
     * property differs. The line height flag is set if either lineHeightSp or lineHeightMultiplier
     * changed. Example: an old textSize of 14 and a new one of 16, with everything else equal,
     * yields only textSizeChanged true.
     */
    override fun changePayload(oldItem: Any): Any? {
      val oldModel = oldItem as? Model ?: return null
      return Payload(
        textChanged = oldModel.text != text,
        textAppearanceAttrResChanged = oldModel.textAppearanceAttrRes != textAppearanceAttrRes,
        textSizeChanged = oldModel.textSize != textSize,
        gravityChanged = oldModel.gravity != gravity,
        lineHeightChanged = oldModel.lineHeightSp != lineHeightSp
          || oldModel.lineHeightMultiplier != lineHeightMultiplier
      )
    }

    override fun toString(): String {
      return "Model(" +
        "listId=$listId, " +
        "parcel=$parcel, " +
        "text=$text, " +
        "textAppearanceAttrRes=$textAppearanceAttrRes, " +
        "gravity=$gravity, " +
        "box=$box, " +
        "lineHeightSp=$lineHeightSp, " +
        "lineHeightMultiplier=$lineHeightMultiplier, " +
        "textSize=$textSize" +
        ")"
    }

    /**
     * All nine constructor properties must match for two models to be equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Model) return false
      return listId == other.listId
        && parcel == other.parcel
        && text == other.text
        && textAppearanceAttrRes == other.textAppearanceAttrRes
        && gravity == other.gravity
        && box == other.box
        && lineHeightSp == other.lineHeightSp
        && lineHeightMultiplier == other.lineHeightMultiplier
        && textSize == other.textSize
    }

    /**
     * Combines the same nine properties as equals with multiplier 31; null properties contribute
     * 0.
     */
    override fun hashCode(): Int {
      var result = listId.hashCode()
      result = 31 * result + (parcel?.hashCode() ?: 0)
      result = 31 * result + (text?.hashCode() ?: 0)
      result = 31 * result + textAppearanceAttrRes
      result = 31 * result + gravity.hashCode()
      result = 31 * result + box.hashCode()
      result = 31 * result + (lineHeightSp?.hashCode() ?: 0)
      result = 31 * result + (lineHeightMultiplier?.hashCode() ?: 0)
      result = 31 * result + (textSize?.hashCode() ?: 0)
      return result
    }
  }
}

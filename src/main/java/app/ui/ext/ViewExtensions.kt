/*
 * Binds view state from UI-kit models: background, padding, clipping and rounded outline from a
 * Box, plus text, hints and images through the uiKit binders and loader. The visible-bind helpers
 * set visibility from whether the model is null before binding. A null model therefore hides the
 * view but leaves its previous text or image in place.
 */
package app.ui.ext

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.text.Clause
import app.text.ClickData
import app.ui.R
import app.ui.outline.RadiusOutlineProvider
import image.Image
import spacing.Box
import spacing.Box.BoxPosition
import uikit.uiKit

fun Box.applyBoxStyle(view: View, rootMain: Boolean = false) {
    // Copied to a local so the when branches below can smart-cast it.
    val position = position
    when (position) {
        is BoxPosition.OutOfBox -> {
            // OutOfBox leaves the background alone unless overrideBackground is set. Then only a
            // root view gets a drawable, and any other view has its background cleared.
            if (position.overrideBackground) {
                view.background = if (rootMain.not()) {
                    null
                } else {
                    ContextCompat.getDrawable(
                        view.context,
                        if (position.backgroundWithCornerRadius) {
                            R.drawable.bg_out_of_box_rounded
                        } else {
                            R.drawable.bg_out_of_box
                        }
                    )
                }
            }
        }

        else -> {
            // Only Single carries these flags. Top, Middle and Bottom use the defaults: background
            // on, no highlighting.
            val overrideBackground = (position as? BoxPosition.Single)?.overrideBackground ?: true
            val backgroundHighlighting =
                (position as? BoxPosition.Single)?.backgroundHighlighting ?: false
            view.background = if (overrideBackground.not()) {
                null
            } else {
                ContextCompat.getDrawable(
                    view.context,
                    when {
                        // For example, a highlighted Single on a root view gets
                        // bg_box_root_highlighted, and a Middle on a non-root view gets bg_box.
                        rootMain ->
                            when {
                                backgroundHighlighting ->
                                    R.drawable.bg_box_root_highlighted
                                else ->
                                    R.drawable.bg_box_root
                            }

                        else ->
                            when {
                                backgroundHighlighting ->
                                    R.drawable.bg_box_highlighted
                                else ->
                                    R.drawable.bg_box

                            }
                    }
                )
            }
        }
    }

    // Without overridePadding the view keeps whatever padding it already has.
    if (overridePadding) {
        view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    // Matched by exact runtime class, so only Top, Bottom and Single clip. Middle and OutOfBox do
    // not.
    view.clipToOutline = listOf(
        BoxPosition.Top::class.java,
        BoxPosition.Bottom::class.java,
        BoxPosition.Single::class.java
    ).contains(position::class.java)

    view.outlineProvider = when (position) {
        is BoxPosition.Single -> object : RadiusOutlineProvider(position.cornerRadius) {
            override fun getOutlineBounds(
                view: View,
            ): Rect {
                return Rect(0, 0, view.measuredWidth, view.measuredHeight)
            }
        }
        is BoxPosition.Bottom -> object : RadiusOutlineProvider(position.cornerRadius) {
            override fun getOutlineBounds(
                view: View,
            ): Rect {
                // The outline starts one radius above the view, so its rounded top corners fall
                // outside and only the bottom corners show. For example, radius 12 on a 100-high
                // view gives the rect from -12 to 100.
                return Rect(0, -this.radius.toInt(), view.measuredWidth, view.measuredHeight)
            }
        }
        is BoxPosition.Top -> object : RadiusOutlineProvider(position.cornerRadius) {
            override fun getOutlineBounds(
                view: View,
            ): Rect {
                // The outline extends one radius below the view, so only the top corners show as
                // rounded.
                return Rect(
                    0,
                    0,
                    view.measuredWidth,
                    view.measuredHeight + this.radius.toInt()
                )
            }
        }
        else -> null
    }

}

fun TextView.bindText(clause: Clause?, onClick: ((ClickData) -> Unit)? = null) {
    // A null clause leaves the current text unchanged.
    clause?.let {
        uiKit(context).textBinder.bind(this, clause, onClick)
    }
}

fun TextView.bindVisibleText(
    clause: Clause?,
    onClick: ((ClickData) -> Unit)? = null
) {
    visibility = if (clause != null) {
        View.VISIBLE
    } else {
        View.GONE
    }
    bindText(clause, onClick)
}

/**
 * Delegates to the uiKit image loader to clear whatever it shows in this view.
 */
fun ImageView.clearImage() {
    uiKit(context).imageLoader.clear(this)
}

fun ImageView.loadImage(
    model: Image?,
    animate: Boolean = false
) {
    // A null model neither loads nor clears, so any earlier image stays.
    model?.let {
        uiKit(context).imageLoader.load(this, model, animate)
    }
}

fun ImageView.bindVisibleImage(
    model: Image?,
    animate: Boolean = false
) {
    visibility = if (model != null) {
        View.VISIBLE
    } else {
        View.GONE
    }
    loadImage(model, animate)
}

/**
 * Unlike bindText, a null clause clears the hint.
 */
fun EditText.bindHint(clause: Clause?) {
    clause?.let {
        uiKit(context).textBinder.bindHint(this, clause)
    } ?: let {
        hint = null
    }
}

/** Hides a label that has nothing to show. */
fun View.cancelTagJob() {
    visibility = View.GONE
}

/**
 * Arguments arrive as top, bottom, start, end and are reordered for setPaddingRelative. For
 * example, (8, 4, 16, 0) gives start 16, top 8, end 0, bottom 4.
 */
fun View.updateTagState(top: Int, bottom: Int, start: Int, end: Int) = setPaddingRelative(start, top, end, bottom)

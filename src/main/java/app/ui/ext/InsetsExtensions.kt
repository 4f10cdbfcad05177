/*
 * Adds system-bar insets to a view's padding, either once from root insets already available or on
 * every insets dispatch. Both paths read the view's current padding first and hand it to the
 * applier. Each result is therefore built from that starting padding rather than from an earlier
 * result. The listener path then requests insets, at once if attached or on first attach.
 */
package app.ui.ext

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import spacing.Padding

fun View.applyTopInsetsNow() {
    applyInsetsNow(
        type = WindowInsetsCompat.Type.systemBars(),
        applier = { view, windowInsets, padding ->
            view.updatePadding(
                top = padding.top + windowInsets.top
            )
        }
    )
}

fun View.applyBottomInsetsOnLayout() {
    setInsetsListener(
        type = WindowInsetsCompat.Type.systemBars(),
        applier = { view, windowInsets, padding ->
            view.updatePadding(
                bottom = padding.bottom + windowInsets.bottom
            )
        }
    )
}

fun View.applyTopInsetsOnLayout() {
    setInsetsListener(
        type = WindowInsetsCompat.Type.systemBars(),
        applier = { view, windowInsets, padding ->
            view.updatePadding(
                top = padding.top + windowInsets.top
            )
        }
    )
}

fun View.setInsetsListener(
    type: Int,
    applier: (View, Insets, Padding) -> Unit,
) {
    // Captured once, so each dispatch computes from this value. For example, top padding 16 with a
    // 24 inset gives 40 on every dispatch, not 64 on the second.
    val initialPadding = readPadding()

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        dispatchInsets(
            type = type,
            applier = applier,
            initialPadding = initialPadding,
            v = v,
            windowInsets = windowInsets
        )
    }

    requestInsetsWhenAttached()
}

private fun dispatchInsets(
    type: Int,
    applier: (View, Insets, Padding) -> Unit,
    initialPadding: Padding,
    v: View,
    windowInsets: WindowInsetsCompat,
): WindowInsetsCompat {
    val systemBarsInsets = windowInsets.getInsets(type)
    applier(v, systemBarsInsets, initialPadding)
    // Returned without consuming anything, so the same insets continue on to child views.
    return windowInsets
}

fun View.applyInsetsNow(
    type: Int,
    applier: (View, Insets, Padding) -> Unit,
) {
    val initialPadding = readPadding()
    // Null while the view is not attached, in which case nothing is applied.
    val insetsCompat = ViewCompat.getRootWindowInsets(this)

    insetsCompat?.getInsets(type)?.let { insets ->
        applier(this, insets, initialPadding)
    }
}

private fun View.readPadding(): Padding {
    return Padding(
        paddingLeft,
        paddingTop,
        paddingRight,
        paddingBottom
    )
}

/**
 * The listener removes itself on the first attach, so each call requests insets once.
 */
fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    v.requestApplyInsets()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }
        )
    }
}

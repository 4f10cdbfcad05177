/*
 * Dims a view to 0.3 alpha while it is pressed, then restores its earlier alpha on release or
 * cancel.
 */
package ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class PressAlphaListener: View.OnTouchListener {
    private var restingAlpha: Float = 1f
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent) = false.also { v.alpha = when {
        event.action == MotionEvent.ACTION_DOWN -> {
            restingAlpha = v.alpha
            0.3f
        }
        event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP -> restingAlpha
        else -> return false
    }}
}

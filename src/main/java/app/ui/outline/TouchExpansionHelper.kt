package app.ui.outline

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

class TouchExpansionHelper(
    private val view: View,
) : View.OnLayoutChangeListener {

    private var paddingTop: Int = 0
    private var paddingRight: Int = 0
    private var paddingBottom: Int = 0
    private var paddingLeft: Int = 0
    private var attached: Boolean = false

    private var lastDelegateRect: Rect? = null
    private val hitRect: Rect = Rect()

    private fun updateTouchDelegate() {
        val parent = view.parent
        if (parent !is View) return

        // Hit rect is in the parent's coordinates, which TouchDelegate expects.
        view.getHitRect(hitRect)
        hitRect.top -= paddingTop
        hitRect.bottom += paddingBottom
        hitRect.left -= paddingLeft
        hitRect.right += paddingRight

        // Recreates the delegate only when bounds change, avoiding churn on every layout pass.
        if (lastDelegateRect != hitRect) {
            // Copies the rect because hitRect is reused and changed on each update.
            lastDelegateRect = Rect(hitRect)
            // Replaces any delegate the parent already had; a parent holds only one.
            parent.touchDelegate = TouchDelegate(lastDelegateRect, view)
        }
    }

    fun attach() {
        if (attached) return
        attached = true
        // Before the first layout, the hit rect is empty; the layout listener handles it later.
        if (view.isLaidOut) {
            updateTouchDelegate()
        }
        view.addOnLayoutChangeListener(this)
    }

    fun detach() {
        if (!attached) return
        attached = false
        view.removeOnLayoutChangeListener(this)
        (view.parent as? View)?.touchDelegate = null
        lastDelegateRect = null
    }

    /**
     * @param top extra px to add above the view's hit rect
     * @param right extra px to add to the right of the view's hit rect
     * @param bottom extra px to add below the view's hit rect
     * @param left extra px to add to the left of the view's hit rect
     */
    fun setPadding(top: Int, right: Int, bottom: Int, left: Int) {
        if (top == paddingTop &&
            right == paddingRight &&
            bottom == paddingBottom &&
            left == paddingLeft
        ) {
            // Unchanged padding skips rebuilding the delegate.
            return
        }
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        paddingLeft = left

        // While detached, values are only stored and take effect on the next attach.
        if (attached) {
            updateTouchDelegate()
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (attached) {
            updateTouchDelegate()
        }
    }
}

/*
 * A RecyclerView that drops its adapter when detached from a window and does not split touch
 * events across children.
 */
package app.fenrania.mobile.framework.uikit.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Обычный [RecyclerView], но с удалением адаптера при отсоединении от окна.
 */
class RecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.recyclerview.widget.RecyclerView(context, attrs, defStyle) {

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit

            override fun onViewDetachedFromWindow(view: View) {
                // After reattachment the list stays empty until an adapter is set again.
                adapter = null
            }
        })

        // A second finger goes to the child that received the first touch, not to the child
        // beneath it.
        setMotionEventSplittingEnabled(false)
    }

}

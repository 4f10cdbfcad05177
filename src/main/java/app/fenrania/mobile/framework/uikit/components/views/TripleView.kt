/*
 * Shows three equal-width text slots backed by an array of three models with matching indexes.
 * Each setter stores its model and shows its title and selected state. A click on a slot passes
 * that slot's stored model to the single listener.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.banner.ui.BoxRowDelegate
import app.ui.ext.bindVisibleText

/** Three choices side by side; the selected one is activated. */
class TripleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val slots = List(3) { TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) } }
    private val items = arrayOfNulls<BoxRowDelegate.Model>(3)
    private var clicks: ((BoxRowDelegate.Model) -> Unit)? = null

    init {
        // A click on an empty slot, or a click before a listener is set, does nothing.
        slots.forEachIndexed { i, slot -> slot.setOnClickListener { items[i]?.let { clicks?.invoke(it) } } }
    }

    private fun set(i: Int, item: BoxRowDelegate.Model?) {
        items[i] = item
        slots[i].bindVisibleText(item?.title)
        // A null item shows as not activated, the same as an unselected one.
        slots[i].isActivated = item?.selected == true
    }

    fun setFirstItem(item: BoxRowDelegate.Model?) = set(0, item)
    fun setSecondItem(item: BoxRowDelegate.Model?) = set(1, item)
    fun setThirdItem(item: BoxRowDelegate.Model?) = set(2, item)

    fun setItemClicksListener(listener: (BoxRowDelegate.Model) -> Unit) {
        clicks = listener
    }

    /** No choice is selected: every slot shows unselected. */
    fun showEmptyState() = slots.forEach { it.isActivated = false }
}

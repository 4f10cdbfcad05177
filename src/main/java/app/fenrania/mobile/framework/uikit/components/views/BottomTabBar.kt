/*
 * Horizontal tab strip that builds one equal-width TextView per item, showing the icon above an
 * optional title, and reports taps as item ids through a shared flow. setItems rebuilds every
 * child. selectTab then marks as selected only the child whose tag equals the given id. The tinted
 * flag chooses between a selected/unselected tint list and a fixed selected tint.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.R.drawable as BackgroundRes
import app.ui.R.attr as IconRes
import app.ui.ext.dp
import app.ui.ext.resolveColorAttr
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.R.layout as LayoutIds
import s9.lazyNone

class BottomTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    data class BottomTabItem(
        val id: String,
        val imageRes: Int,
        val selected: Boolean,
        /** The word under the icon, if it has one. */
        val title: Int? = null,
    )

    /**
     * There is no replay, so ids emitted while nothing collects are lost. One extra buffer slot
     * lets tryEmit succeed for a single pending click while a collector is busy.
     */
    private val itemClicks = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * Built once, on the first tinted setItems. The selected state maps to selectedTint and every
     * other state to unselectedTint.
     */
    private val selectableStates = lazyNone {
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected),
            ),
            intArrayOf(
                context.resolveColorAttr(IconRes.selectedTint),
                context.resolveColorAttr(IconRes.unselectedTint),
            )
        )
    }

    init {
        // The first setItems call removes whatever this layout inflated.
        inflate(context, LayoutIds.bottom_tab_bar, this)
    }

    fun getItemClicks(): Flow<String> {
        return itemClicks
    }

    fun selectTab(item: String) {
        repeat(childCount) { index ->
            getChildAt(index).apply {
                isSelected = tag == item
            }
        }
    }

    fun setItems(items: List<BottomTabItem>, tinted: Boolean) {
        removeAllViews()

        items.forEach { item ->
            TextView(context)
                .apply {
                    gravity = Gravity.CENTER
                    // Width 0 with weight 1 splits the bar's width evenly among all tabs; the
                    // height is fixed at 50 dp.
                    layoutParams = LayoutParams(0, 50.dp, 1f)
                }
                .also { addView(it) }
                .also { imageView ->
                    imageView.compoundDrawableTintList =
                        if (tinted) getSelectableStateList() else ColorStateList.valueOf(context.resolveColorAttr(IconRes.selectedTint))
                    imageView.isSelected = item.selected
                    imageView.background = ContextCompat.getDrawable(context, BackgroundRes.tabItem)
                    imageView.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0)
                    item.title?.let(imageView::setText)
                    imageView.tag = item.id
                    imageView.setOnClickListener {
                        itemClicks.tryEmit(item.id)
                    }
                }
        }
    }

    private fun getSelectableStateList(): ColorStateList {
        return selectableStates.value
    }
}

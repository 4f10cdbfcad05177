/*
 * Styles a list of items as one box. A single item gets the box unchanged. In a longer list the
 * first item becomes the top, the last becomes the bottom and the rest become middles, each with
 * its inner margins zeroed. Every item gets its position, margin insets and paddings from the box.
 */
package app.ui.ext

import app.decoration.PaddingDecoration
import app.decoration.SideDecoration
import app.ui.R
import app.decoration.base.BaseItemDecoration
import divider.DividerDecoration
import spacing.Box
import spacing.BoxItem
import spacing.Box.BoxPosition
import spacing.ActionItem
import spacing.Divider

fun <T : BoxItem> List<T>.list(box: Box, divider: Divider?): List<T> {
    // An empty list matches neither branch and is returned untouched.
    if (size == 1) {
        apply(first(), box)
    } else if (size > 1) {
        apply(first(), box.copy(marginBottom = 0, position = BoxPosition.Top()))
        val bottom = last()
        apply(bottom, box.copy(marginTop = 0, position = BoxPosition.Bottom()))
        if (divider != null) {
            // This replaces the zero top margin inset that apply set on the previous line.
            bottom.topInset = dividerDecoration(divider)
        }

        // Only indices 1 to size - 2 match. With two items nothing runs here, so the bottom item
        // is the only one with a divider.
        forEachIndexed { index, item ->
            if (index > 0 && index < size - 1) {
                apply(item, box.copy(marginTop = 0, marginBottom = 0, position = BoxPosition.Middle))
                if (divider != null) {
                    item.topInset = dividerDecoration(divider)
                }
            }
        }
    }

    return this
}

private fun dividerDecoration(divider: Divider): BaseItemDecoration {
    return DividerDecoration(
        enabled = divider.enabled,
        height = divider.height,
        colorRes = R.color.divider,
        marginStart = divider.marginStart,
        marginEnd = divider.marginEnd,
        marginTop = divider.marginTop,
        marginBottom = divider.marginBottom
    )
}

private fun <T : ActionItem> apply(bi: T, box: Box): T {
    bi.position = box.position
    bi.topInset = PaddingDecoration(box.marginTop, SideDecoration.Side.TOP)
    bi.bottomInset = PaddingDecoration(box.marginBottom, SideDecoration.Side.BOTTOM)
    bi.leftInset = PaddingDecoration(box.marginLeft, SideDecoration.Side.LEFT)
    bi.rightInset = PaddingDecoration(box.marginRight, SideDecoration.Side.RIGHT)
    padding(bi, box)
    return bi
}

private fun <T : ActionItem> padding(bi: T, box: Box) {
    bi.paddingTop = box.paddingTop
    bi.paddingBottom = box.paddingBottom
    bi.paddingStart = box.paddingStart
    bi.paddingEnd = box.paddingEnd
}

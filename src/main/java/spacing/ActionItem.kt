package spacing

import app.decoration.base.BaseItemDecoration

/** The spacing of a list row: its paddings, its place in a box and the decoration on each side. */
interface ActionItem {
    var paddingTop: Int
    var paddingBottom: Int
    var paddingStart: Int
    var paddingEnd: Int
    var position: Box.BoxPosition
    var topInset: BaseItemDecoration
    var bottomInset: BaseItemDecoration
    var leftInset: BaseItemDecoration
    var rightInset: BaseItemDecoration
}

/** Marks a row that may stand in a grid of stories (see StorySpanSizeLookup). */
interface Listable

data class Divider(
    val enabled: Boolean = true,
    val height: Int = 1,
    val marginStart: Int = 0,
    val marginEnd: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0
)

data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/*
 * Supplies the player's overflow menu as a one-element list holding a single icon action, whose
 * icon is tinted through a theme color attribute.
 */
package app.player.state

import app.banner.ui.ActionAdapter
import app.resources.R.drawable as ResourceIdsTwo
import image.Image
import spacing.BoxColor
import app.ui.R.attr as IconRes

internal class MoreMenuProvider : () -> List<ActionAdapter.ActionItemModel> {
    companion object {
        /**
         * Shared instance that PlayerStateMapper hands to lazyNone as the factory for its menu
         * items.
         */
        val instance = MoreMenuProvider()
    }
    /**
     * Builds a new list on each call, keyed by a fixed list id.
     */
    override fun invoke() = listOf(
        ActionAdapter.ActionItemModel(
            listId = "LIST_ID_MENU_ACTION_MORE",
            action = ActionAdapter.ActionItemModel.Action.IconAction(
                Image.ResourceImage(
                    ResourceIdsTwo.MORE_ICON,
                    BoxColor.ColorAttr(IconRes.ICON_COLOR)
                )
            )
        )
    )
}

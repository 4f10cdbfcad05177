/*
 * Builds the icon action items for a content menu. Callers chain calls on a Builder to add
 * favorites, filters and a layout switcher option, and build() turns each collected option into
 * one ActionAdapter.ActionItemModel. Options sit in an insertion-ordered set, so items come out in
 * call order, and an option equal to one already added is not added again. Every item uses the
 * same tint attribute, and the two layout options share the switcher list id.
 */
package factories

import app.banner.ui.ActionAdapter
import app.resources.R
import image.Image
import adapter.ListItem
import layout.LayoutMode
import spacing.BoxColor

class ContentMetaMapper {

    /**
     * Each option holds only its selected flag. As data classes, two options of the same kind and
     * flag are equal, which lets the set drop repeats.
     */
    sealed class Option {
        abstract val selected: Boolean

        data class Favorites(override val selected: Boolean) : Option()

        data class Filters(override val selected: Boolean) : Option()

        sealed class Layout2 : Option() {
            data class Grid(override val selected: Boolean) : Layout2()

            data class List(override val selected: Boolean) : Layout2()
        }
    }

    class Builder {
        /**
         * LinkedHashSet keeps the order for build(). Favorites(true) and Favorites(false) are not
         * equal, so both would be kept and yield two favorites items.
         */
        private val options: MutableSet<Option> = LinkedHashSet()

        private fun addListLayout(selected: Boolean): Builder {
            options.add(Option.Layout2.List(selected))
            return this
        }

        private fun addGridLayout(selected: Boolean): Builder {
            options.add(Option.Layout2.Grid(selected))
            return this
        }

        /**
         * The option added is the opposite of the given mode: ListMode adds the grid option and
         * GridMode adds the list option. For example, a ListMode screen gets the grid icon,
         * unselected unless selected is passed.
         */
        fun setStoriesLayout(
            storiesLayout: LayoutMode,
            selected: Boolean = false,
        ): Builder {
            return when (storiesLayout) {
                is LayoutMode.ListMode -> addGridLayout(selected)
                is LayoutMode.GridMode -> addListLayout(selected)
            }
        }

        /**
         * Maps every collected option to one item in set order. The set is read but not cleared,
         * so a second build() returns the same items, plus any options added in between.
         */
        fun build(): List<ListItem> {
            return options.map { option ->
                when (option) {
                    is Option.Layout2.List -> {
                        // List and Grid items differ only in their drawable. Both carry the
                        // switcher id, so either layout shows up under the same id.
                        ActionAdapter.ActionItemModel(
                            listId = LIST_ID_MENU_SWITCHER,
                            action = ActionAdapter.ActionItemModel.Action.IconAction(
                                icon = Image.ResourceImage(
                                    imageRes = R.drawable.icon_mode_list_old,
                                    color = BoxColor.ColorAttr(R.attr.iconTint),
                                ),
                                selected = option.selected
                            )
                        )
                    }

                    is Option.Layout2.Grid -> {
                        ActionAdapter.ActionItemModel(
                            listId = LIST_ID_MENU_SWITCHER,
                            action = ActionAdapter.ActionItemModel.Action.IconAction(
                                icon = Image.ResourceImage(
                                    imageRes = R.drawable.icon_mode_grid_old,
                                    color = BoxColor.ColorAttr(R.attr.iconTint),
                                ),
                                selected = option.selected
                            )
                        )
                    }

                    is Option.Favorites -> {
                        ActionAdapter.ActionItemModel(
                            listId = LIST_ID_MENU_FAVORITES,
                            action = ActionAdapter.ActionItemModel.Action.IconAction(
                                icon = Image.ResourceImage(
                                    imageRes = R.drawable.icon_heart,
                                    color = BoxColor.ColorAttr(R.attr.iconTint),
                                ),
                                selected = option.selected
                            )
                        )
                    }

                    is Option.Filters -> {
                        ActionAdapter.ActionItemModel(
                            listId = LIST_ID_MENU_FILTERS,
                            action = ActionAdapter.ActionItemModel.Action.IconAction(
                                icon = Image.ResourceImage(
                                    imageRes = R.drawable.icon_filters,
                                    color = BoxColor.ColorAttr(R.attr.iconTint),
                                ),
                                selected = option.selected
                            )
                        )
                    }
                }
            }
        }

        /**
         * Position depends on call order. Called after setStoriesLayout, favorites comes after the
         * switcher in the built list.
         */
        fun withFavorites(selected: Boolean): Builder {
            options.add(Option.Favorites(selected))
            return this
        }

        fun withFilters(selected: Boolean): Builder {
            options.add(Option.Filters(selected))
            return this
        }
    }

    /**
     * Each call returns a fresh Builder with an empty option set, so separate builders never share
     * options.
     */
    fun newBuilder() = Builder()

    companion object {
        private const val LIST_ID_MENU_FAVORITES = "LIST_ID_MENU_FAVORITES"
        private const val LIST_ID_MENU_FILTERS = "LIST_ID_MENU_FILTERS"
        private const val LIST_ID_MENU_SWITCHER = "LIST_ID_MENU_SWITCHER"
    }
}

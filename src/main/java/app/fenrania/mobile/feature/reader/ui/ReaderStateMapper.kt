/*
 * Turns the reader's DomainState into the list items, toolbar menu and background color the screen
 * renders, and provides the three fixed bottom tabs. invoke reads the current reader settings once
 * and threads the text color and text style into each private builder. Each builder returns one
 * ListItem tagged with a constant id from the companion object, so list diffing can tell the rows
 * apart. Missing track or story data drops the matching rows, and the story text falls back to a
 * loading placeholder.
 */
package app.fenrania.mobile.feature.reader.ui

import app.banner.ui.ActionAdapter.ActionItemModel
import app.fenrania.mobile.feature.reader.ui.ReaderRatingBar as RatingBarAdapter
import adapters.TextLoadingAdapter
import app.fenrania.mobile.feature.reader.ui.ReaderTrackSelection as TrackSelection
import androidx.annotation.AttrRes
import app.fenrania.mobile.feature.reader.ui.ReaderContract.DomainState
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderViewModel
import app.fenrania.mobile.feature.reader.ui.ReaderContract.State as UiState
import app.fenrania.mobile.feature.reader.ui.ReaderTabs as BottomTabBar
import app.fenrania.mobile.feature.reader.ui.ReaderImage as Image
import image.Transform as UIKitImageTransforms
import adapter.ListItem
import resources.R
import app.fenrania.mobile.feature.reader.ui.readerBox as Box
import app.fenrania.mobile.feature.reader.ui.ReaderBoxColor as BoxColor
import app.story.model.Story
import app.text.Clause
import theme.R as ThemeR
import track.TrackText
import app.ui.ext.Dimens.dp

class ReaderStateMapper : ReaderViewModel {

    /**
     * A new list is built on each call, every tab unselected, in the order share, rate, settings.
     */
    override fun getTabs() = listOf(
        BottomTabBar.BottomTabItem(
            TAB_ID_SHARE,
            R.drawable.icon_share,
            isSelected = false
        ),
        BottomTabBar.BottomTabItem(
            TAB_ID_RATE,
            R.drawable.icon_favorite,
            isSelected = false
        ),
        BottomTabBar.BottomTabItem(
            TAB_ID_SETTINGS,
            R.drawable.ic_settings,
            isSelected = false
        )
    )

    /**
     * The background color passes through as a HexColor, while the text color is unwrapped to its
     * string value because the builders wrap it again in BoxColor.Hex.
     */
    override fun invoke(state: DomainState): UiState {
        val backgroundColor = state.currentReaderSettings.backgroundColor
        val textColor = state.currentReaderSettings.textColor.value

        // With no story yet the toolbar gets no menu items at all, not even the "more" action.
        val menuItems = state.story?.let {
            buildMenuItems(
                isInFavorite = it.isFavorite
            )
        } ?: emptyList()


        val textSetting = state.currentReaderSettings.textStyle


        // Row order is header, sub-header, text, rating. Rows built from a null track or story are
        // dropped by listOfNotNull. The text row never drops out, because a null track yields the
        // loading item instead. For example, with only a story loaded the list is [sub-header,
        // loading, rating bar], and with neither loaded it is just [loading].
        val list = listOfNotNull(
            state.track?.let { buildStoryHeader(it, textColor = textColor) },
            state.story?.let { buildStorySubHeader(it, textColor = textColor) },
            state.track?.let {
                buildStoryText(
                    it, textColor = textColor,
                    textAppearance = textSetting.textAppearance,
                    textSize = textSetting.textSize,
                    lineSpacing = textSetting.lineSpacing
                )
            } ?: buildStoryTextLoading(),
            state.story?.let { buildRatingBar(it.userRating) },
        )

        return UiState(
            items = list,
            menuItems = menuItems,
            backgroundColor = backgroundColor,
        )
    }

    /**
     * Returns exactly two icons, favorite then more. Only the favorite icon changes with state,
     * and only it gets the overshoot scale transform.
     */
    private fun buildMenuItems(
        isInFavorite: Boolean
    ): List<ActionItemModel> {

        return listOf(
            ActionItemModel(
                listId = LIST_ID_MENU_ACTION_LIKE,
                action = ActionItemModel.Action.IconAction(
                    icon = Image.DrawableRes(
                        id = if (isInFavorite) R.drawable.ic_favorite
                        else R.drawable.ic_favorite_border,
                        color = BoxColor.Attr(ThemeR.attr.colorIconSecondary),
                        transform = UIKitImageTransforms.ScaleTransform.OvershootScale()
                    )
                )
            ),
            ActionItemModel(
                listId = LIST_ID_MENU_ACTION_MORE,
                action = ActionItemModel.Action.IconAction(
                    icon = Image.DrawableRes(
                        id = R.drawable.ic_more,
                        color = BoxColor.Attr(ThemeR.attr.colorIconSecondary),
                    )
                )
            )
        )
    }

    /**
     * The rating value is passed through unchanged from the story's userRating, with no range
     * check here.
     */
    private fun buildRatingBar(
        rating: Int
    ): ListItem {
        return RatingBarAdapter.Item(
            id = LIST_ID_RATING_BAR,
            clause = Clause.TextLocalised(
                valueRes = R.string.R_Ratling_title
            ),
            layoutSettings = Box(
                verticalMargin = dp(40),
                verticalPadding = dp(48)
            ),
            value = rating
        )
    }

    /**
     * Stands in for the story text row while the track is null, using a 36dp vertical margin and a
     * 16dp side margin.
     */
    private fun buildStoryTextLoading(): TextLoadingAdapter.Item {
        return TextLoadingAdapter.Item(
            id = LIST_ID_STORY_TEXT_LOADING,
            layoutSettings = Box(
                verticalMargin = dp(36),
            ).withHorizontalMargin(dp(16))
        )
    }

    private fun buildStoryHeader(
        track: TrackText,
        textColor: String,
    ): ListItem {
        // The label is a Composite built from a single-space clause plus the joined author titles,
        // a duration icon, a bullet and the estimated reading time, all in the text color. Authors
        // are joined with ", ", so an empty author list leaves that text blank. The vertical
        // margin is 20dp + 52dp = 72dp.
        return TrackSelection.Item(
            id = LIST_ID_STORY_HEADER,
            track = track,
            label = Clause.Composite(
                clause = Clause.Text(" "),
                clauses = listOf(
                    Clause.Text(
                        value = track.authors.joinToString(", ") { it.title },
                        color = BoxColor.Hex(textColor)
                    ),
                    Clause.Icon(
                        id = R.drawable.ic_duration,
                        color = BoxColor.Hex(textColor)
                    ),
                    Clause.Text(
                        value = " \u2022 ",
                        color = BoxColor.Hex(textColor)
                    ),
                    Clause.Duration(value = track.estimatedTimeReading, color = BoxColor.Hex(textColor)),
                )
            ),
            layoutSettings = Box(
                verticalMargin = dp(20) + dp(52)
            ).withHorizontalMargin(dp(16))
        )
    }

    private fun buildStorySubHeader(
        story: Story,
        textColor: String
    ): ListItem {

        // The story title is shown at a fixed text size of 22. It ignores the user's text-size
        // setting, which applies only to the story text row.
        return TrackSelection.Item(
            id = LIST_ID_STORY_SUB_HEADER,
            label = Clause.Text(
                value = story.title,
                color = BoxColor.Hex(textColor)
            ),
            layoutSettings = Box(
                verticalPadding = dp(10)
            ).withHorizontalMargin(dp(16)),
            textSize = 22,
        )
    }

    private fun buildStoryText(
        track: TrackText,
        textColor: String,
        @AttrRes textAppearance: Int,
        textSize: Int,
        lineSpacing: Float

    ): ListItem {
        // Size, line spacing and appearance come from the current FontSizeStep, so size changes
        // reach only this row.
        return TrackSelection.Item(
            id = LIST_ID_STORY_TEXT,
            label = Clause.Text(
                value = track.textFull.orEmpty().ifEmpty { track.textPreview },
                color = BoxColor.Hex(textColor)
            ),
            lineSpacing = lineSpacing,
            textSize = textSize,
            textAppearance = textAppearance,
            layoutSettings = Box(
                verticalPadding = dp(40),
            ).withHorizontalMargin(dp(16))
        )
    }

    /**
     * Tab ids are the keys for BottomTabActionClick. List ids must stay distinct so each row keeps
     * a stable identity.
     */
    companion object {
        const val TAB_ID_SHARE = "TAB_ID_SHARE"
        const val TAB_ID_RATE = "TAB_ID_RATE"
        const val TAB_ID_SETTINGS = "TAB_ID_SETTINGS"
        const val LIST_ID_MENU_ACTION_LIKE = "LIST_ID_MENU_ACTION_LIKE"
        const val LIST_ID_MENU_ACTION_MORE = "LIST_ID_MENU_ACTION_MORE"
        const val LIST_ID_RATING_BAR = "LIST_ID_RATING_BAR"
        const val LIST_ID_STORY_HEADER = "LIST_ID_STORY_HEADER"
        const val LIST_ID_STORY_SUB_HEADER = "LIST_ID_STORY_SUB_HEADER"
        const val LIST_ID_STORY_TEXT = "LIST_ID_STORY_TEXT"
        const val LIST_ID_STORY_TEXT_LOADING = "LIST_ID_STORY_TEXT_LOADING"
    }

}

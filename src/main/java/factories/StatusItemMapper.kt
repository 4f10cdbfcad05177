package factories

import adapter.ListItem
import content.kind.ContentType
import java.io.IOException
import spacing.Box
import spacing.BoxColor
import app.banner.ui.FullscreenStateAdapter
import app.ui.ext.dp
import image.Image
import ui.resources.Drawables
import ui.resources.Strings
import app.text.Clause
import app.text.Clause.TextLocalisedClause
import ui.theme.Colors

/**
 * Mapper class that converts errors and empty states to [ListItem]s for display in the UI.
 */
class StatusItemMapper {
    /**
     * Enum class representing the screen an empty state is shown on.
     * Used to pick the button text of the empty favorites item.
     */
    enum class Source {
        /**
         * With FEED, the empty-favorites button uses the feed action text.
         */
        FEED,
        /**
         * With LIST, the empty-favorites button uses the list action text.
         */
        LIST
    }

    /**
     * This text fills the description of the empty-favorites item, not its title. The when covers
     * every ContentType, so adding a type will not compile until it gets a string here.
     */
    private fun titleFor(contentType: ContentType): Clause =
        when (contentType) {
            ContentType.AUTHOR ->
                TextLocalisedClause(Strings.empty_favorites_authors)

            ContentType.STORY ->
                TextLocalisedClause(Strings.empty_favorites_stories)

            ContentType.COLLECTION ->
                TextLocalisedClause(Strings.empty_favorites_collections)

            ContentType.CATEGORY ->
                TextLocalisedClause(Strings.empty_favorites_categories)
        }

    /**
     * Creates a generic error item.
     */
    private fun generalErrorItem(
        fullWidth: Boolean,
        box: Box,
        payload: Any?,
        showButton: Boolean
    ): ListItem = FullscreenStateAdapter.FullscreenStateModel(
        listId = "LIST_ID_GENERAL_ERROR",
        payload = payload,
        image = Image.ResourceImage(
            resId = if (fullWidth) Drawables.error_full else Drawables.error_compact,
            tint = BoxColor.Resource(Colors.icon_tint)
        ),
        title = TextLocalisedClause(Strings.general_error_title),
        description = TextLocalisedClause(Strings.error_description),
        buttonText = if (showButton) TextLocalisedClause(Strings.error_retry) else null,
        height = if (fullWidth) {
            FullscreenStateAdapter.FullscreenStateModel.Height.MATCH_PARENT
        } else {
            FullscreenStateAdapter.FullscreenStateModel.Height.WRAP_CONTENT
        },
        box = box
    )

    /**
     * Creates a no connection item.
     */
    private fun noConnectionItem(
        fullWidth: Boolean,
        box: Box,
        payload: Any?,
        showButton: Boolean
    ): ListItem =
        FullscreenStateAdapter.FullscreenStateModel(
            listId = "LIST_ID_NO_CONNECTION_ITEM",
            payload = payload,
            image = Image.ResourceImage(
                resId = Drawables.no_connection,
                tint = BoxColor.Resource(Colors.icon_tint)
            ),
            title = TextLocalisedClause(Strings.no_connection_title),
            description = TextLocalisedClause(Strings.error_description),
            buttonText = if (showButton) TextLocalisedClause(Strings.error_retry) else null,
            height = if (fullWidth) {
                FullscreenStateAdapter.FullscreenStateModel.Height.MATCH_PARENT
            } else {
                FullscreenStateAdapter.FullscreenStateModel.Height.WRAP_CONTENT
            },
            box = box
        )

    /**
     * The button text depends on source. The box margins are fixed and ignore any caller styling.
     */
    fun emptyFavoritesItem(
        payload: Any?,
        contentType: ContentType,
        source: Source,
    ): ListItem =
        FullscreenStateAdapter.FullscreenStateModel(
            listId = "LIST_ID_EMPTY_FAVORITES",
            payload = payload,
            image =
                Image.ResourceImage(
                    resId = Drawables.empty_state,
                    tint = BoxColor.Resource(Colors.icon_tint),
                ),
            title = TextLocalisedClause(Strings.empty_favorites_title),
            description = titleFor(contentType),
            buttonText =
                when (source) {
                    Source.FEED -> TextLocalisedClause(Strings.empty_favorites_feed_action)
                    Source.LIST -> TextLocalisedClause(Strings.empty_favorites_list_action)
                },
            box =
                Box(
                    marginTop = 60.dp,
                    marginBottom = 40.dp,
                    marginLeft = 16.dp,
                    marginRight = 16.dp,
                ),
        )

    /**
     * Always shows an action button, unlike the empty search item.
     */
    fun emptyFeedItem(payload: Any?): ListItem =
        FullscreenStateAdapter.FullscreenStateModel(
            listId = "LIST_ID_EMPTY_FEED",
            payload = payload,
            image =
                Image.ResourceImage(
                    resId = Drawables.empty_state,
                    tint = BoxColor.Resource(Colors.icon_tint),
                ),
            title = TextLocalisedClause(Strings.empty_feed_title),
            description = TextLocalisedClause(Strings.empty_feed_description),
            buttonText = TextLocalisedClause(Strings.empty_feed_action),
            box =
                Box(
                    marginTop = 60.dp,
                    marginBottom = 40.dp,
                    marginLeft = 16.dp,
                    marginRight = 16.dp,
                ),
        )

    /**
     * Has no payload and no button, so there is nothing to act on from this state.
     */
    fun emptySearchItem(): ListItem =
        FullscreenStateAdapter.FullscreenStateModel(
            listId = "LIST_ID_EMPTY_SEARCH",
            image =
                Image.ResourceImage(
                    resId = Drawables.empty_search,
                    tint = BoxColor.Resource(Colors.icon_tint),
                ),
            title = TextLocalisedClause(Strings.empty_search_title),
            description = TextLocalisedClause(Strings.empty_search_description),
            buttonText = null,
            box =
                Box(
                    marginTop = 60.dp,
                    marginBottom = 40.dp,
                    marginLeft = 16.dp,
                    marginRight = 16.dp,
                ),
        )

    /**
     * Maps the given Throwable to an appropriate list item for displaying the error.
     */
    fun errorItem(
        error: Throwable,
        fullWidth: Boolean = true,
        box: Box = Box(),
        payload: Any? = null,
        showButton: Boolean = true,
    ): ListItem =
        if (error is IOException) {
            noConnectionItem(
                fullWidth = fullWidth,
                box = box,
                payload = payload,
                showButton = showButton
            )
        } else {
            generalErrorItem(
                fullWidth = fullWidth,
                box = box,
                payload = payload,
                showButton = showButton
            )
        }

    companion object {
    }
}

/*
 * Builds full-screen state items for errors, empty favorites, an empty feed and an empty search,
 * each as a FullscreenStateAdapter model with a tinted image, title, description and optional
 * button. errorItem is the entry point for failures: it sorts the Throwable into a no-connection
 * or a general error and passes the layout flags to the matching private builder. The empty-state
 * builders use fixed list IDs and the same margins, differing in their texts and in whether a
 * button and a payload are set. The class holds no state.
 */
package factories

import adapter.ListItem
import content.kind.ContentType
import java.io.IOException
import spacing.Box
import spacing.BoxColor
import app.banner.ui.FullscreenStateAdapter
import app.ui.ext.dp
import image.Image
import app.resources.R
import app.text.Clause
import app.text.Clause.TextLocalisedClause

/**
 * Mapper class that converts errors and empty states to [ListItem]s for display in the UI.
 */
class StatusItemMapper {
    /**
     * Enum class representing the screen an empty state is shown on.
     * Used to pick the button text of the empty favorites item.
     */
    enum class Source {
        FEED,
        LIST
    }

    /**
     * The when has no else branch, so adding a ContentType value requires a new branch here before
     * the code compiles. The result becomes the description of the empty favorites item.
     */
    private fun titleFor(contentType: ContentType): Clause =
        when (contentType) {
            ContentType.AUTHOR ->
                TextLocalisedClause(R.string.empty_favorites_authors)

            ContentType.STORY ->
                TextLocalisedClause(R.string.empty_favorites_stories)

            ContentType.COLLECTION ->
                TextLocalisedClause(R.string.empty_favorites_collections)

            ContentType.CATEGORY ->
                TextLocalisedClause(R.string.empty_favorites_categories)
        }

    /**
     * Creates a generic error item.
     */
    private fun generalErrorItem(
        fullWidth: Boolean,
        box: Box,
        payload: Any?,
        showButton: Boolean
    ): ListItem = FullscreenStateAdapter.Model(
        listId = "LIST_ID_GENERAL_ERROR",
        parcel = payload,
        image = Image.ResourceImage(
            imageRes = if (fullWidth) R.drawable.error_full else R.drawable.error_compact,
            color = BoxColor.ColorAttr(R.attr.iconTint)
        ),
        title = TextLocalisedClause(R.string.general_error_title),
        description = TextLocalisedClause(R.string.error_description),
        buttonText = if (showButton) TextLocalisedClause(R.string.error_retry) else null,
        height = if (fullWidth) {
            // With fullWidth set, the item fills its parent and uses the full error image;
            // otherwise it wraps its content and uses the compact image.
            FullscreenStateAdapter.Model.Height.MATCH_PARENT
        } else {
            FullscreenStateAdapter.Model.Height.WRAP_CONTENT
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
        FullscreenStateAdapter.Model(
            listId = "LIST_ID_NO_CONNECTION_ITEM",
            parcel = payload,
            image = Image.ResourceImage(
                imageRes = R.drawable.no_connection,
                color = BoxColor.ColorAttr(R.attr.iconTint)
            ),
            title = TextLocalisedClause(R.string.no_connection_title),
            description = TextLocalisedClause(R.string.error_description),
            buttonText = if (showButton) TextLocalisedClause(R.string.error_retry) else null,
            height = if (fullWidth) {
                // Here fullWidth changes only the height; the no-connection image is the same
                // either way.
                FullscreenStateAdapter.Model.Height.MATCH_PARENT
            } else {
                FullscreenStateAdapter.Model.Height.WRAP_CONTENT
            },
            box = box
        )

    /**
     * The payload is attached as the parcel, and the button label depends on the screen: FEED and
     * LIST each have their own action text.
     */
    fun emptyFavoritesItem(
        payload: Any?,
        contentType: ContentType,
        source: Source,
    ): ListItem =
        FullscreenStateAdapter.Model(
            listId = "LIST_ID_EMPTY_FAVORITES",
            parcel = payload,
            image =
                Image.ResourceImage(
                    imageRes = R.drawable.empty_state,
                    color = BoxColor.ColorAttr(R.attr.iconTint),
                ),
            title = TextLocalisedClause(R.string.empty_favorites_title),
            description = titleFor(contentType),
            buttonText =
                when (source) {
                    Source.FEED -> TextLocalisedClause(R.string.empty_favorites_feed_action)
                    Source.LIST -> TextLocalisedClause(R.string.empty_favorites_list_action)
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
     * Unlike the favorites item, every text is fixed and the button is always present.
     */
    fun emptyFeedItem(payload: Any?): ListItem =
        FullscreenStateAdapter.Model(
            listId = "LIST_ID_EMPTY_FEED",
            parcel = payload,
            image =
                Image.ResourceImage(
                    imageRes = R.drawable.empty_state,
                    color = BoxColor.ColorAttr(R.attr.iconTint),
                ),
            title = TextLocalisedClause(R.string.empty_feed_title),
            description = TextLocalisedClause(R.string.empty_feed_description),
            buttonText = TextLocalisedClause(R.string.empty_feed_action),
            box =
                Box(
                    marginTop = 60.dp,
                    marginBottom = 40.dp,
                    marginLeft = 16.dp,
                    marginRight = 16.dp,
                ),
        )

    /**
     * No parcel is set and buttonText is null, so this state offers no action.
     */
    fun emptySearchItem(): ListItem =
        FullscreenStateAdapter.Model(
            listId = "LIST_ID_EMPTY_SEARCH",
            image =
                Image.ResourceImage(
                    imageRes = R.drawable.empty_search,
                    color = BoxColor.ColorAttr(R.attr.iconTint),
                ),
            title = TextLocalisedClause(R.string.empty_search_title),
            description = TextLocalisedClause(R.string.empty_search_description),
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
            // An IOException, or any subclass of it, is shown as a lost connection; any other
            // Throwable becomes the general error. With the defaults, the item is full height,
            // shows a retry button and uses a default Box.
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

/*
 * Turns the collection details domain state into a title and a flat list of items for a two-column
 * grid. render passes the paged data, the favorite-only flag, the play state and the meta to the
 * paginated mapper, along with three lambdas. Those lambdas build the loading list (header plus
 * loading items), the error list (one error item), and the loaded list (header, meta placeholders
 * and content cards). The configuration's category type picks both the title string and the
 * section type used by the empty-favorites item.
 */
package app.fenrania.mobile.feature.collection_details.ui

import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.banner.ui.SubHeaderDelegate.Model as SubHeaderModel
import app.catalog.CategoryType
import app.catalog.ContentCollection
import app.catalog.ContentItem
import content.kind.ContentType
import data.LoadState
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.ContentMetaMapper
import factories.ListItemFactory
import factories.ListItemFactory.DisplayVariant
import factories.StatusItemMapper
import image.Image.ResourceImage
import layout.LayoutMode
import adapter.ListItem
import app.content2.ContentMeta
import app.pagination.PagedData
import palette.ColorToken
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import resources.R
import sizing.Height
import sizing.Width
import app.fenrania.mobile.feature.collection_details.ui.CollectionBoxColor as BoxColor
import spacing.BoxFactory
import app.text.Clause
import s9.singletonList

class CollectionDetailsPresenter(
    private val errorMapper: StatusItemMapper,
    private val menuBuilder: ContentMetaMapper,
    private val contentMapper: ListItemFactory,
    private val contentSectionMapper: ContentItemMapper,
    private val contentSectionLoadingMapper: ContentSectionLoadingMapper,
    private val boxFactory: BoxFactory,
    private val configuration: CollectionDetailsDestination.Configuration
) : CollectionDetailsContract.CollectionDetailsView {

    /**
     * The title and the header's start label both come from titleRes, so they always show the same
     * string.
     */
    override fun render(state: CollectionDetailsContract.DomainState): CollectionDetailsContract.UiState {
        return CollectionDetailsContract.UiState(
            title = Clause.TextLocalisedClause(titleRes),
            items = buildContent(state.pagedData, state.filter.isFavoriteOnly, state.playState, state.meta)
        )
    }

    private fun buildContent(
        data: PagedData<ContentItem, *>,
        isFavorite: Boolean,
        playState: PlayState?,
        meta: LoadState<ContentMeta>?
    ) =
        contentSectionMapper.mapPaginatedData(
            data,
            {
                singletonList(buildHeader(isFavorite)) + loadingItems()
            },
            {
                errorItems(it)
            },
            { items ->
                val placeholder = contentSectionMapper.mapPlaceholders(meta, DisplayVariant.StoryGrid(2), data.items.size)
                // Each card's position is offset by the number of placeholders. For example, 2
                // placeholders and 3 items give parts 2, 3 and 4 out of 5 parts. If there are no
                // items, one empty-state item replaces the cards: empty favorites when
                // favorite-only is on, otherwise an empty feed.
                val content = items.mapIndexed { index, content ->
                    createItem(
                        part = index + placeholder.size,
                        parts = items.size + placeholder.size,
                        content = content,
                        playState = playState
                    )
                }.ifEmpty {
                    listOf(
                        if (isFavorite) {
                            errorMapper.emptyFavoritesItem(
                                CollectionDetailsContract.ErrorAction.BACK_TO_COLLECTION_DETAILS,
                                configuration.contentGroupType.toSectionType(),
                                StatusItemMapper.Source.LIST
                            )
                        } else {
                            errorMapper.emptyFeedItem(null)
                        }
                    )
                }
                (if (isFavorite) {
                    singletonList(buildHeader(true))
                } else {
                    singletonList(buildHeader(false)) + placeholder
                }) + content
            }
        )

    private fun createItem(
        part: Int,
        parts: Int,
        content: ContentItem,
        playState: PlayState?
    ): ListItem {
        // The icon is filled when the item is already a favorite, and it is tinted with the icon
        // color token.
        val image = ResourceImage(
            if (content.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite,
            BoxColor.Token(ColorToken.ICON)
        )
        // The box is computed from the item's position, a column count of 2 and the total part
        // count, matching the two-column grid variant.
        val spaceInfo = boxFactory.createBox(part, 2, parts)
        // ContentCollection items become playable items that receive the play state. Every other
        // item becomes a collection item and gets no play state.
        return if (content is ContentCollection) {
            contentMapper.createPlayableItem(
                catalogContentInfo = content,
                geometry = Height.HEIGHT_128,
                fillWidth = Width.STRETCH,
                image = image,
                spaceInfo = spaceInfo,
                content = content,
                playState = playState
            )
        } else {
            contentMapper.createCollectionItem(
                catalogContentInfo = content,
                spaceInfo = spaceInfo,
                collection = content,
                image = image,
                geometry = Height.HEIGHT_128,
                fillWidth = Width.STRETCH,
            )
        }
    }

    /**
     * Every load failure maps to the same single error item tagged GENERAL_ERROR.
     */
    private fun errorItems(t: Throwable): List<ListItem> =
        singletonList(errorMapper.errorItem(t, action = CollectionDetailsContract.ErrorAction.GENERAL_ERROR))

    /**
     * The header keeps one constant id across loading and loaded states. Its end actions are built
     * from the favorite flag, so the menu reflects the current filter.
     */
    private fun buildHeader(isFavorite: Boolean): SubHeaderModel =
        SubHeaderModel(
            id = COLLECTIONS_HEADER_ID,
            startLabel = Clause.TextLocalisedClause(titleRes),
            endItem = SubHeaderModel.EndItem.Actions(
                menuBuilder.newBuilder().withFavorites(isFavorite).build()
            ),
            headerStyle = SubHeaderModel.HeaderStyle.H1
        )

    private fun loadingItems(): List<ListItem> =
        contentSectionLoadingMapper.createLoadingItems(STORIES_LOADING_IDS, LayoutMode.GridMode())

    /**
     * This when is exhaustive over CategoryType. Adding a new constant stops compilation until it
     * is mapped here, and also in toSectionType.
     */
    private val titleRes
        get() = when (configuration.contentGroupType) {
            CategoryType.AUTHOR -> R.string.authors_list_title
            CategoryType.COLLECTION -> R.string.collection_feed
            CategoryType.CATEGORY -> R.string.categories_list_title
        }

    /**
     * Used only to tell the empty-favorites item which section type is empty.
     */
    private fun CategoryType.toSectionType() = when (this) {
        CategoryType.AUTHOR -> ContentType.AUTHOR
        CategoryType.COLLECTION -> ContentType.COLLECTION
        CategoryType.CATEGORY -> ContentType.CATEGORY
    }

    /**
     * These ids are constants, so every render gives the header and the loading block the same
     * ids.
     */
    companion object {
        private const val COLLECTIONS_HEADER_ID = "LIST_ID_COLLECTIONS_HEADER"
        private const val STORIES_LOADING_IDS = "LIST_ID_STORIES_LOADING"
    }

}

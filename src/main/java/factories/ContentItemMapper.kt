/*
 * Turns catalog content (authors, categories, collections, stories) and paged results into the
 * flat ListItem models that the list adapters render. Each content section is built the same way.
 * mapPlaceholders turns the items of a ContentMeta load state into search items, and the real
 * items follow them. Every item gets a Box whose position and total both count the placeholders.
 * Non-story sections are then wrapped in one nested section model and given a sub-header through
 * prependItem. Empty and error rows come from the injected StatusItemMapper, and mapPaginatedData
 * chooses between loading, error and content for paged sources.
 */
package factories

import track.TrackAudio as TrackPrimaryAudio
import adapter.ListItem
import app.catalog.Author
import app.catalog.Category
import app.catalog.CategoryType
import app.catalog.ContentCollection
import app.content2.ContentMeta
import data.LoadState
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.pagination.PagedData
import app.player.event.LoadState as PlaybackStatus
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import app.story.model.Story
import content.kind.ContentType
import layout.LayoutMode
import spacing.Box
import spacing.Box.BoxPosition
import spacing.BoxFactory
import app.banner.ui.EmptyStateAdapter
import app.banner.ui.NestedListAdapter as SectionDelegate
import app.banner.ui.SubHeaderDelegate
import app.ui.ext.dp
import resources.R.string as Strings
import app.text.Clause
import app.text.Clause.TextLocalisedClause

/**
 * Mapper from domain content to UI list items.
 */
class ContentItemMapper(
    private val contentMapper: ListItemFactory,
    private val boxFactory: BoxFactory,
    private val errorMapper: StatusItemMapper,
) {
    /**
     * Builds a section header item.
     *
     * @param id The list ID for the header
     * @param title The title clause
     * @param subtitle The subtitle clause
     * @return The section header list item
     */
    fun buildHeader(
        id: String,
        title: Clause,
        subtitle: Clause,
    ): ListItem {
        // Only the ID, title and subtitle are set here; the subtitle becomes the header's trailing
        // text and every other model field keeps its default.
        return SubHeaderDelegate.Model(
            listId = id,
            startLabel = title,
            endItem = SubHeaderDelegate.Model.EndItem.Text(subtitle),
        )
    }

    /**
     * Builds the stories header with menu actions.
     *
     * @param box The box styling for the header
     * @param menuItems The list of menu action items
     * @return The stories header list item
     */
    fun buildStoriesHeader(
        box: Box,
        menuItems: List<ListItem>,
    ): ListItem {
        // Unlike buildHeader, the list ID is a constant and the end of the header holds the given
        // menu items as actions rather than text; the caller's box is passed through.
        return SubHeaderDelegate.Model(
            listId = "LIST_ID_STORIES_HEADER",
            startLabel = TextLocalisedClause(Strings.stories_header_title),
            endItem = SubHeaderDelegate.Model.EndItem.Actions(menuItems),
            box = box,
        )
    }

    /**
     * Returns nothing when there are no authors, even if metaState holds placeholder items.
     * Otherwise it returns exactly two items: the authors header, then one section holding the
     * placeholders followed by the author items. With 2 placeholders and 3 authors, the
     * placeholders get row-box positions 0 and 1 and the authors get 2, 3 and 4, all with a total
     * of 5.
     */
    fun mapAuthors(
        authors: List<Author>,
        title: Clause? = null,
        metaState: LoadState<ContentMeta>? = null,
    ): List<ListItem> {
        if (authors.isEmpty()) return emptyList()
        val id = "LIST_ID_AUTHORS"
        val headerId = "LIST_ID_AUTHORS_HEADER"

        val placeholders = mapPlaceholders(
            metaState,
            ListItemFactory.DisplayVariant.DefaultContentGroup,
            authors.size,
        )

        // Each index is offset by placeholders.size so that positions keep counting after the
        // placeholders, which placeholders::plus then puts in front of these items.
        val items = authors
            .mapIndexed { index, author ->
                val box =
                    boxFactory.createRowBox(
                        position = index + placeholders.size,
                        total = authors.size + placeholders.size,
                        boxPosition = BoxPosition.Single(),
                    )
                contentMapper.createContentItem(
                    author,
                    box,
                    author,
                )
            }
            .let(placeholders::plus)
            .let { section(listId = id, items = it) }
            .let(::listOf)

        // The header carries CategoryType.AUTHOR as its parcel, and the optional title, which may
        // be null, is its end text.
        val header =
            SubHeaderDelegate.Model(
                listId = headerId,
                parcel = CategoryType.AUTHOR,
                startLabel = TextLocalisedClause(Strings.authors_header_title),
                endItem = SubHeaderDelegate.Model.EndItem.Text(title),
            )

        // items holds exactly one section here, so prependItem always adds the header.
        return items.prependItem(header)
    }

    fun mapCategories(
        categories: List<Category>,
        title: Clause? = null,
        metaState: LoadState<ContentMeta>? = null,
    ): List<ListItem> {
        // Unlike authors and collections, an empty category list still produces a section when
        // metaState has at least one item; that section then holds only placeholders.
        if (
            categories.isEmpty() &&
            metaState?.value?.items.isNullOrEmpty()
        ) return emptyList()
        val id = "LIST_ID_CATEGORIES"
        val headerId = "LIST_ID_CATEGORIES_HEADER"

        val placeholders = mapPlaceholders(
            metaState,
            ListItemFactory.DisplayVariant.DefaultContentGroup,
            categories.size,
        )

        val items = categories
            .mapIndexed { index, category ->
                val box =
                    boxFactory.createRowBox(
                        position = index + placeholders.size,
                        total = categories.size + placeholders.size,
                        boxPosition = BoxPosition.Single(),
                    )
                contentMapper.createContentItem(
                    category,
                    box,
                    category,
                )
            }
            .let(placeholders::plus)
            .let { section(listId = id, items = it) }
            .let(::listOf)

        // Same header shape as the authors one, with CategoryType.CATEGORY as the parcel.
        val header =
            SubHeaderDelegate.Model(
                listId = headerId,
                parcel = CategoryType.CATEGORY,
                startLabel = TextLocalisedClause(Strings.categories_header_title),
                endItem = SubHeaderDelegate.Model.EndItem.Text(title),
            )

        return items.prependItem(header)
    }

    /**
     * Same shape as mapAuthors, but the placeholders use the Collection variant and every
     * collection item receives the same shared playState.
     */
    fun mapCollections(
        collections: List<ContentCollection>,
        title: Clause? = null,
        playState: PlayState? = null,
        metaState: LoadState<ContentMeta>? = null,
    ): List<ListItem> {
        if (collections.isEmpty()) return emptyList()
        val id = "LIST_ID_COLLECTIONS"
        val headerId = "LIST_ID_COLLECTIONS_HEADER"

        val placeholders = mapPlaceholders(
            metaState,
            ListItemFactory.DisplayVariant.Collection,
            collections.size,
        )
        val items = collections
            .mapIndexed { index, collection ->
                val box =
                    boxFactory.createRowBox(
                        position = index + placeholders.size,
                        total = collections.size + placeholders.size,
                        boxPosition = BoxPosition.Single(),
                    )
                contentMapper.createContentCollectionItem(
                    collection,
                    box = box,
                    payload = collection,
                    playState = playState,
                )
            }
            .let(placeholders::plus)
            .let { section(listId = id, items = it) }
            .let(::listOf)

        val header =
            SubHeaderDelegate.Model(
                listId = headerId,
                parcel = CategoryType.COLLECTION,
                startLabel = TextLocalisedClause(Strings.collections_header_title),
                endItem = SubHeaderDelegate.Model.EndItem.Text(title),
            )

        return items.prependItem(header)
    }

    /**
     * Returns one search item per item in metaState's value, or an empty list when metaState, its
     * value or its items are null. count is the number of real items that will follow, so each box
     * total is placeholders plus real items, while positions start at 0 with the first
     * placeholder. The variant picks the box: a column box with background override for story
     * lists, a grid box with the variant's span count for story grids, and a single row box for
     * everything else.
     */
    fun mapPlaceholders(
        metaState: LoadState<ContentMeta>?,
        displayVariant: ListItemFactory.DisplayVariant,
        count: Int,
    ): List<ListItem> {
        return metaState?.value?.items
            ?.let {
                it.mapIndexed { index, item ->
                    val box =
                        when (displayVariant) {
                            is ListItemFactory.DisplayVariant.StoryList -> {
                                boxFactory.createColumnBox(
                                    position = index,
                                    total = it.size + count,
                                    boxPosition = BoxPosition.Single(overrideBackground = true),
                                )
                            }

                            is ListItemFactory.DisplayVariant.StoryGrid -> {
                                boxFactory.createBox(
                                    position = index,
                                    spanCount = displayVariant.spanCount,
                                    total = it.size + count,
                                )
                            }

                            else -> {
                                boxFactory.createRowBox(
                                    position = index,
                                    total = it.size + count,
                                    boxPosition = BoxPosition.Single(),
                                )
                            }
                        }
                    contentMapper.createSearchItem(item, displayVariant, box)
                }
            }
            .orEmpty()
    }

    /**
     * Reads its loading and error flags only from the first entry of data.pages, and the content
     * from data.items. The branches are tried in order. An error with no items yields mapError,
     * and no items before any page has loaded yields mapInitialLoading. Every other case goes to
     * mapItems, including an error while items exist and an empty result once pages are loaded.
     */
    fun <T> mapPaginatedData(
        data: PagedData<T, *>,
        mapInitialLoading: () -> List<ListItem>,
        mapError: (Throwable) -> List<ListItem>,
        mapItems: (List<T>) -> List<ListItem>
    ): List<ListItem> {

        // True only when the first page is loading and has non-null, empty content; a missing page
        // or null content counts as false.
        val lastPageLoading = data.pages.firstOrNull()?.let {
            it.content?.isEmpty() == true && it.loading
        } ?: false

        val error = data.pages.firstOrNull()?.error
        val items = data.items
        // The load-more row is only ever appended after existing items; with no items, the first
        // two branches or a plain mapItems call handle the case instead.
        val showLoadMore = items.isNotEmpty() && lastPageLoading

        return when {
            // Error case
            error != null && items.isEmpty() -> {
                mapError(error)
            }

            // Initial loading
            items.isEmpty() && !data.pagesLoaded -> {
                mapInitialLoading()
            }

            // Success with items
            else -> {
                mapItems(items).run {
                    if (showLoadMore) {
                        // The load-more model has a constant list ID and always goes last.
                        plus(
                            EmptyStateAdapter.EmptyStateModel(
                                listId = "LIST_ID_LOAD_MORE"
                            )
                        )
                    } else {
                        this
                    }
                }
            }
        }
    }

    /**
     * Builds a list or a grid of stories, taking the item type and box from the layout mode. An
     * empty story list yields one empty-state item: emptyFavoritesItem when isFavorites is set,
     * where source is used, and emptyFeedItem otherwise. Placeholders go in front only when
     * isFavorites is false, and in that case also in front of the empty feed item.
     */
    fun mapStories(
        stories: List<Story>,
        storiesLayout: LayoutMode,
        isFavorites: Boolean = false,
        favoritesPayload: Any? = null,
        playState: PlayState? = null,
        downloadState: Map<String, DownloadState>,
        source: StatusItemMapper.Source,
        metaState: LoadState<ContentMeta>? = null,
        feedPayload: Any? = null,
    ): List<ListItem> {
        val count = stories.size
        // The grid variant carries the column count, so placeholder boxes in mapPlaceholders use
        // the same span count as the story cells.
        val displayVariant =
            when (storiesLayout) {
                is LayoutMode.GridMode -> ListItemFactory.DisplayVariant.StoryGrid(
                    storiesLayout.columnCount
                )

                is LayoutMode.ListMode -> ListItemFactory.DisplayVariant.StoryList
            }

        val placeholders = mapPlaceholders(
            metaState,
            displayVariant,
            count,
        )

        // The list ID combines the story id with the layout label, so the same story gets
        // different IDs in list and grid mode.
        return stories.mapIndexed { index, story ->
            val listId = story.id + "_${storiesLayout.label}"
            // This column box is used only in list mode; grid mode builds its own box from the
            // column count below.
            val defaultBox =
                boxFactory.createColumnBox(
                    position = index + placeholders.size,
                    total = count + placeholders.size,
                    boxPosition = BoxPosition.Single(),
                )
            // True only when the play state refers to this story and its state is PLAYING; a null
            // play state means not playing.
            val isPlaying =
                playState?.let { it.storyId == story.id && it.state == PlaybackStatus.PLAYING }
                    ?: false
            val trackPrimaryAudio: TrackPrimaryAudio? = story.effectiveTrackPrimaryAudio
            // From here on in this lambda, the local downloadState hides the map parameter. A
            // story with no primary audio, or with no entry in the map, counts as NotDownloaded.
            val downloadState = trackPrimaryAudio?.id?.let { downloadState[it] }
                ?: DownloadState.NotDownloaded

            when (storiesLayout) {
                is LayoutMode.ListMode -> contentMapper.createStoryItem(
                    listId = listId,
                    story = story,
                    box = defaultBox,
                    isPlaying = isPlaying,
                    downloadState = downloadState,
                )

                is LayoutMode.GridMode -> contentMapper.createStoryGridItem(
                    listId = listId,
                    story = story,
                    box = boxFactory.createBox(
                        position = index + placeholders.size,
                        spanCount = storiesLayout.columnCount,
                        total = count + placeholders.size
                    ),
                    isPlaying = isPlaying,
                    downloadState = downloadState,
                )
            }
        }
            .ifEmpty {
                // ifEmpty runs only when stories is empty, so this list always has exactly one
                // empty-state item.
                listOf(
                    if (isFavorites) {
                        errorMapper.emptyFavoritesItem(
                            payload = favoritesPayload,
                            contentType = ContentType.STORY,
                            source = source,
                        )
                    } else {
                        errorMapper.emptyFeedItem(
                            payload = feedPayload,
                        )
                    },
                )
            }
            .run { if (!isFavorites) placeholders.plus(this) else this }
    }

    /**
     * Returns the list unchanged when it is empty, so no header appears without content; otherwise
     * item becomes the first element. Being a member extension, it can only be called where this
     * mapper is in scope.
     */
    fun List<ListItem>.prependItem(
        item: ListItem,
    ): List<ListItem> {
        return takeIf { it.isNotEmpty() }?.let { listOf(item) + it } ?: this
    }

    private fun section(
        listId: String,
        items: List<ListItem>,
    ): ListItem {
        // Wraps the items in one nested-list model with 4 dp of margin above and 12 dp below, so
        // each content section is a single item of the outer list.
        return SectionDelegate.Model(
            listId = listId,
            items = items,
            box =
                Box(
                    marginTop = 4.dp,
                    marginBottom = 12.dp,
                ),
        )
    }

    private companion object {
    }
}

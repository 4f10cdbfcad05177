/*
 * Turns the feed's domain state into one flat list of UI items, built as four sections in a fixed
 * order: collections, categories, authors and stories. Each of the first three folds its LoadState
 * into one of three cases: loading placeholders, mapped content, or a header followed by an error
 * item that carries a section-specific retry command. The stories section always starts with a
 * header holding the filter menu, and a paginated mapper then picks its body. The injected mappers
 * create every item, while this class chooses the case, the section ids and the commands that are
 * wired in.
 */
package app.fenrania.mobile.feature.feed.ui

import adapter.ListItem
import app.catalog.Author
import app.catalog.Category
import app.catalog.ContentCollection
import app.content2.ContentMeta
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedCommand
import app.fenrania.mobile.feature.feed.ui.FeedContract.DomainState
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedStore
import app.fenrania.mobile.feature.feed.ui.FeedContract.UiState
import app.fenrania.mobile.feature.player.ui.stateOf
import app.pagination.PagedData
import app.resources.R.string as ResourceIdsFour
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.ui.ext.dp
import content.kind.ContentType
import data.LoadState
import data.fold
import sizing.Height
import sizing.Width
import download.model.DownloadState
import s9.prependAll
import s9.singletonList
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.ContentMetaMapper
import factories.StatusItemMapper
import layout.LayoutMode
import itemsource.PlayStateObservable.AudioItemPlayState
import spacing.Box
import app.filter2.favoritesOnly

class FeedSectionsBuilder(
    private val contentSectionMapper: ContentItemMapper,
    private val contentSectionLoadingMapper: ContentSectionLoadingMapper,
    private val errorMapper: StatusItemMapper,
    private val menuBuilder: ContentMetaMapper,
) : FeedStore {

    /**
     * The order of the list below is the order of the sections on screen, because flatten simply
     * joins the four lists end to end.
     */
    override fun invoke(state: DomainState): UiState {
        // The same layout value drives the story items and the filter menu, and it is also
        // returned in UiState.
        val layoutMode = state.storiesLayout
        val sections = listOf(
            buildCollectionsItems(
                content = state.collections,
                playState = state.playState,
                meta = state.contentMeta?.get(ContentType.COLLECTION),
            ),
            buildCategoriesItems(
                content = state.categories,
                meta = state.contentMeta?.get(ContentType.CATEGORY),
            ),
            buildAuthorsItems(
                content = state.authors,
                meta = state.contentMeta?.get(ContentType.AUTHOR),
            ),
            buildStoriesItems(
                stories = state.stories,
                layout = layoutMode,
                isFiltered = state.storiesFilter?.favoritesOnly == true,
                playState = state.playState,
                downloadStates = state.downloadState,
                contentMeta = state.contentMeta?.get(ContentType.STORY),
            ),
        )
        return UiState(sections.flatten(), layoutMode)
    }

    /**
     * Returns exactly one full-size error item inset by 16dp margins. Its click sends the given
     * command, so each section retries through its own FeedCommand.
     */
    private fun buildErrorItems(throwable: Throwable, command: FeedCommand): List<ListItem> {
        return singletonList(
            errorMapper.errorItem(
                throwable = throwable,
                ofSmallSize = false,
                overlap = Box().withMargins(16.dp),
                onClickCommand = command,
            )
        )
    }

    /**
     * Story placeholders always use list mode, whatever layout is chosen. It is passed as a
     * function reference so the paging mapper calls it only when it needs loading items.
     */
    private fun getStoriesLoadingItems(): List<ListItem> = contentSectionLoadingMapper.loadingSection(
        id = ID_STORIES_LOADING,
        layoutMode = LayoutMode.ListMode,
    )

    /**
     * Feeds the menu's favorites state, the filter availability and the current layout into a
     * fresh builder, so every call yields a new item list.
     */
    private fun buildFilterMenuItems(
        layout: LayoutMode,
        isFiltered: Boolean,
        hasFilteredStories: Boolean,
    ): List<ListItem> {
        return menuBuilder
            .newBuilder()
            .withFavorites(isFiltered)
            .withFilters(hasFilteredStories)
            .setStoriesLayout(layout)
            .build()
    }

    private fun buildAuthorsItems(
        content: LoadState<List<Author>>,
        meta: LoadState<ContentMeta>?,
    ): List<ListItem> {
        // On success the second fold value is ignored. On error the header's show-all text has no
        // clickable style, unlike the success path, and it is placed before the error item.
        return content.fold(
            ifLoading = {
                contentSectionLoadingMapper.loadingSection(ID_AUTHORS)
            },
            onSuccess = { items, _ ->
                items.mapAuthors(meta)
            },
            onError = { throwable ->
                prependAll(
                    contentSectionMapper.buildHeader(
                        ID_AUTHORS,
                        Clause.Resource(ResourceIdsFour.authorsTitle),
                        Clause.Resource(ResourceIdsFour.showAll),
                    ),
                    buildErrorItems(throwable, FeedCommand.AUTHORS_ERROR),
                )
            },
        )
    }

    /**
     * The show-all text is clickable and carries ID_AUTHORS as click data, so a tap can be matched
     * to the authors section.
     */
    private fun List<Author>.mapAuthors(meta: LoadState<ContentMeta>?): List<ListItem> {
        return contentSectionMapper.mapAuthors(
            this,
            Clause.Resource(ResourceIdsFour.showAll, style = TextStyle.Clickable(ClickData(ID_AUTHORS))),
            meta,
        )
    }

    private fun buildCategoriesItems(
        content: LoadState<List<Category>>,
        meta: LoadState<ContentMeta>?,
    ): List<ListItem> {
        // Same three-case fold as authors, with category ids, titles and the CATEGORIES_ERROR
        // retry command.
        return content.fold(
            ifLoading = {
                contentSectionLoadingMapper.loadingSection(ID_CATEGORIES)
            },
            onSuccess = { items, _ ->
                items.mapCategories(meta)
            },
            onError = { throwable ->
                prependAll(
                    contentSectionMapper.buildHeader(
                        ID_CATEGORIES,
                        Clause.Resource(ResourceIdsFour.categoriesTitle),
                        Clause.Resource(ResourceIdsFour.showAll),
                    ),
                    buildErrorItems(throwable, FeedCommand.CATEGORIES_ERROR),
                )
            },
        )
    }

    /**
     * Same as mapAuthors, but the click data is ID_CATEGORIES.
     */
    private fun List<Category>.mapCategories(meta: LoadState<ContentMeta>?): List<ListItem> {
        return contentSectionMapper.mapCategories(
            this,
            Clause.Resource(ResourceIdsFour.showAll, style = TextStyle.Clickable(ClickData(ID_CATEGORIES))),
            meta,
        )
    }

    private fun buildCollectionsItems(
        content: LoadState<List<ContentCollection>>,
        playState: AudioItemPlayState?,
        meta: LoadState<ContentMeta>?,
    ): List<ListItem> {
        // Unlike the other sections, collection placeholders are given an explicit Width and
        // Height.
        return content.fold(
            ifLoading = {
                contentSectionLoadingMapper.loadingSection(ID_COLLECTIONS, Width.WIDTH_167, Height.HEIGHT_146)
            },
            onSuccess = { items, _ ->
                items.mapCollections(playState, meta)
            },
            onError = { throwable ->
                prependAll(
                    contentSectionMapper.buildHeader(
                        ID_COLLECTIONS,
                        Clause.Resource(ResourceIdsFour.collectionsTitle),
                        Clause.Resource(ResourceIdsFour.showAll),
                    ),
                    buildErrorItems(throwable, FeedCommand.COLLECTIONS_ERROR),
                )
            },
        )
    }

    private fun List<ContentCollection>.mapCollections(
        playState: AudioItemPlayState?,
        meta: LoadState<ContentMeta>?,
    ): List<ListItem> {
        // Play state is forwarded here because collections and stories are the only sections that
        // receive it.
        return contentSectionMapper.mapCollections(
            this,
            Clause.Resource(ResourceIdsFour.showAll, style = TextStyle.Clickable(ClickData(ID_COLLECTIONS))),
            playState,
            meta,
        )
    }

    /**
     * The header is built eagerly in every paging state. Only the part after it depends on the
     * state of the pages.
     */
    private fun buildStoriesItems(
        stories: PagedData<Story, StoryFilterRequest>,
        layout: LayoutMode,
        isFiltered: Boolean,
        playState: AudioItemPlayState?,
        downloadStates: Map<String, DownloadState>,
        contentMeta: LoadState<ContentMeta>?,
    ): List<ListItem> {
        val storiesItems = mutableListOf<ListItem>()
        val header = contentSectionMapper.buildStoriesHeader(
            overlap = Box(),
            menuItems = buildFilterMenuItems(
                layout = layout,
                isFiltered = isFiltered,
                hasFilteredStories = !isFiltered && stories.pages.any { !it.params.hasCategories() },
            ),
        )
        // The header is added first so it stays above loading, error and content items alike.
        storiesItems.add(header)
        // The mapper decides among placeholders, an error with STORIES_ERROR, or mapped stories,
        // and its result is appended after the header.
        storiesItems += contentSectionMapper.mapPaginatedData(
            stories,
            loadingItemsProvider = ::getStoriesLoadingItems,
            errorItemsProvider = { throwable -> buildErrorItems(throwable, FeedCommand.STORIES_ERROR) },
            mapContent = { items ->
                items.mapStories(
                    layout = layout,
                    isFiltered = isFiltered,
                    playState = playState,
                    downloadStates = downloadStates,
                    contentMeta = contentMeta,
                )
            }
        )
        return storiesItems
    }

    /**
     * Download states keep their keys while each value is converted with stateOf. Story clicks
     * send BACK_TO_FEED and resetting the filter sends RESET_FILTER.
     */
    private fun List<Story>.mapStories(
        layout: LayoutMode,
        isFiltered: Boolean,
        playState: AudioItemPlayState?,
        downloadStates: Map<String, DownloadState>,
        contentMeta: LoadState<ContentMeta>?,
    ): List<ListItem> {
        return contentSectionMapper.mapStories(
            stories = this,
            layout = layout,
            isFiltered = isFiltered,
            onClick = FeedCommand.BACK_TO_FEED,
            playState = playState,
            downloadStates = downloadStates.mapValues { it.value.stateOf() },
            source = StatusItemMapper.Source.FEED,
            contentMeta = contentMeta,
            onReset = FeedCommand.RESET_FILTER,
        )
    }

    /**
     * Each id is shared by its section's loading placeholder, header and show-all click data.
     * Stories use a separate id only for their loading items.
     */
    companion object {
        private const val ID_STORIES_LOADING = "LIST_ID_STORIES_LOADING"
        private const val ID_AUTHORS = "LIST_ID_AUTHORS"
        private const val ID_CATEGORIES = "LIST_ID_CATEGORIES"
        private const val ID_COLLECTIONS = "LIST_ID_COLLECTIONS"
    }
}

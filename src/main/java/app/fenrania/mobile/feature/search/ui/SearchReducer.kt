/*
 * Turns search DomainState into UiState by picking exactly one list of items: an initial prompt,
 * an error, a loading skeleton, a no-results message, or section rows followed by a stories block.
 * map is the only entry point and hands the query, results, download and play state to buildItems,
 * which tests these cases in a fixed order. Section rows come from the first result alone, while
 * stories are gathered from every result. The open flag and query pass through unchanged.
 */
package app.fenrania.mobile.feature.search.ui

import adapter.ListItem
import content.interactor.SearchDataSource.SearchParams as ContentState
import download.model.DownloadState
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.StatusItemMapper
import app.ui.R.attr as IconRes
import image.Image
import layout.LayoutMode
import app.pagination.PagedData
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.content.search.ContentSearchResult
import spacing.Box
import spacing.BoxColor
import app.story.model.Story
import app.text.Clause

/**
 * errorMapper supplies error and empty-search rows, contentSectionMapper supplies section, header
 * and story rows, and the loading mapper supplies placeholders.
 */
class SearchReducer(
    private val errorMapper: StatusItemMapper,
    private val contentSectionMapper: ContentItemMapper,
    private val contentSectionLoadingMapper: ContentSectionLoadingMapper
) : SearchContract.SearchFeature {

    private fun errorItems(e: Throwable): List<ListItem> {
        return errorMapper.errorItem(e).toItemList()
    }

    /**
     * One full-height item with no padding, a tinted icon and localised title and description;
     * also returned for an empty query.
     */
    private fun searchStartItems(): List<ListItem> {
        return listOf(FullscreenStateAdapter.FullscreenStateModel(
                listId = "LIST_ID_SEARCH_INITIAL",
                icon = Image.ResourceImage(ResourceIdsTwo.searchInitialIcon, BoxColor.ColorAttr(IconRes.iconTint)),

                title = Clause.TextLocalisedClause(titleRes = ResourceIdsFour.searchInitialTitle),
                description = Clause.TextLocalisedClause(titleRes = ResourceIdsFour.searchInitialDescription),
                padding = null,
                height = FullscreenStateAdapter.FullscreenStateModel.Height.MATCH_PARENT))
    }

    /**
     * Loading rows come from the loading mapper in list layout under a fixed list id.
     */
    private fun loadingItems() : List<ListItem> {
        return contentSectionLoadingMapper.loading("LIST_ID_SEARCH_LOADING", LayoutMode.ListMode)
    }

    /**
     * Same shape as the initial prompt but with no-results icon and texts and its own list id.
     */
    private fun noResultsItems(): List<ListItem> {
        return listOf(FullscreenStateAdapter.FullscreenStateModel(
                listId = "LIST_ID_NO_RESULTS",
                icon = Image.ResourceImage(ResourceIdsTwo.noResultsIcon, BoxColor.ColorAttr(IconRes.iconTint)),
                title = Clause.TextLocalisedClause(titleRes = ResourceIdsFour.noResultsTitle),
                description = Clause.TextLocalisedClause(titleRes = ResourceIdsFour.noResultsDescription),
                padding = null,
                height = FullscreenStateAdapter.FullscreenStateModel.Height.MATCH_PARENT))
    }

    /**
     * True when results are null or hold no items, whatever the page errors; buildItems checks
     * errors first so an empty, failed result does not appear as loading.
     */
    private fun PagedData<ContentSearchResult, ContentState>?.isShowingPlaceholders(): Boolean {
        val e = this?.items ?: return true
        if (e.isEmpty()) return true

        return false
    }

    /**
     * Yields an error only when there are no items, and then only the first page's error; once
     * items exist, page errors are ignored here.
     */
    private fun PagedData<ContentSearchResult, ContentState>?.getFirstPageError(): Throwable? {
        val e = this?.items ?: return null
        if (e.isNotEmpty()) return null

        return pages.firstOrNull()?.error
    }

    private fun buildItems(searchQuery: String,
                           searchState: PagedData<ContentSearchResult, ContentState>?,
                           downloadStates: Map<String, DownloadState>,
                           playState: PlayState?): List<ListItem> {
        // Computed before the null check; for null results it is true, but the initial prompt is
        // returned first.
        val isPlaceholders = searchState.isShowingPlaceholders()
        if (searchState == null) return searchStartItems() // No search started

        // A failed first page shows its error; an empty item list otherwise shows loading.
        val error = searchState.getFirstPageError()
        // The error wins even over an empty query, because the query check comes later.
        if (error != null) return errorItems(error)

        // Loading likewise wins over an empty query.
        if (isPlaceholders) return loadingItems()

        // Only the first result feeds authors, categories and collections; with no first result
        // there are no section rows.
        val sectionItems = searchState.items.firstOrNull()
                ?.let { buildSectionItems(it, playState) }
                ?: emptyList()

        // Stories from all results are merged, in result order, into one list.
        val storyItems = buildResultItems(
                items = searchState.items.flatMap { it.stories },
                downloadStates = downloadStates,
                playState = playState)

        // Order matters: an empty query shows the initial prompt even when results exist. The
        // no-results branch needs both lists empty, which for storyItems depends on what the
        // header and empty-search mappers return.
        return when {
            searchQuery.isEmpty() -> searchStartItems() // Empty query
            sectionItems.isEmpty() && storyItems.isEmpty() -> noResultsItems()
            else -> sectionItems + storyItems
        }
    }

    /**
     * Concatenates author, category and collection rows in that order; only collections receive
     * play state.
     */
    private fun buildSectionItems(result: ContentSearchResult,
                                  playState: PlayState?): List<ListItem> {
        return listOf(
                contentSectionMapper.mapAuthors(result.authors),
                contentSectionMapper.mapCategories(result.categories),
                contentSectionMapper.mapCollections(result.contentCollections,
                        playState = playState)
        ).flatten()
    }

    /**
     * Always starts with a stories header built with default padding and no download states, so
     * download state reaches only the story rows.
     */
    private fun buildResultItems(items: List<Story>,
                                 downloadStates: Map<String, DownloadState>,
                                 playState: PlayState?): List<ListItem> {
        val resultItems = mutableListOf<ListItem>()
        resultItems += contentSectionMapper.buildStoriesHeader(
                padding = Box(),
                downloadStates = emptyList())

        // An empty story list keeps the header and adds the empty-search item in place of story
        // rows.
        if (items.isEmpty()) {
            resultItems += errorMapper.emptySearchItem()
        } else {
            // Each DownloadState is reduced through stateOf before the mapper sees it, with keys
            // unchanged.
            resultItems += contentSectionMapper.mapStories(
                    stories = items,
                    layoutMode = LayoutMode.ListMode,
                    playState = playState,
                    downloadStates = downloadStates.mapValues { it.value.stateOf() },
                    source = StatusItemMapper.Source.LIST)
        }
        return resultItems
    }

    /**
     * Example: a query "ab" with one result holding authors and two stories gives author rows,
     * then a header and two story rows.
     */
    override fun map(state: SearchContract.DomainState): SearchContract.UiState {
        val searchOpened = state.searchOpened
        val searchQuery = state.searchQuery
        val items = buildItems(searchQuery = state.searchQuery,
                searchState = state.searchResults,
                downloadStates = state.downloadState,
                playState = state.playState)

        return SearchContract.UiState(items = items,
                searchOpened = searchOpened,
                searchQuery = searchQuery)
    }

    companion object
}

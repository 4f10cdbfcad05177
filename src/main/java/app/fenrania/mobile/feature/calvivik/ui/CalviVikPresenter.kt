/*
 * Maps the downloaded-stories DomainState to the UiState list. invoke passes the search fields
 * through unchanged. It hands the load state, the play state and whether a query is present to
 * buildContentItems, which folds the LoadState into story rows, a fullscreen empty state, an error
 * row or a loading section. The presenter keeps no state between calls, so its output depends only
 * on the input and the four injected factories.
 */
package app.fenrania.mobile.feature.calvivik.ui

import app.banner.ui.FullscreenStateAdapter.Model as FullscreenStateModel
import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.DomainState
import app.fenrania.mobile.feature.player.ui.DownloadState
import resources.R.string as Strings
import resources.R.drawable as Drawables
import app.story.model.Story
import app.text.Clause.TextLocalisedClause
import data.LoadState
import data.fold
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import adapter.ListItem
import spacing.BoxColor
import image.Image.ResourceImage
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import layout.LayoutMode
import spacing.BoxFactory
import spacing.Box.BoxPosition
import app.ui.R.attr as IconRes

class CalviVikPresenter(
    private val contentMapper: ListItemFactory,
    private val boxFactory: BoxFactory,
    private val errorMapper: StatusItemMapper,
    private val contentSectionLoadingMapper: ContentSectionLoadingMapper
) : CalviVikContract.Presenter {

    /**
     * These ids stay the same on every rebuild for the empty, search-empty and loading rows, while
     * story rows use the story id.
     */
    companion object {
        private const val LIST_ID_ITEM_EMPTY = "LIST_ID_ITEM_EMPTY"
        private const val LIST_ID_ITEM_SEARCH_EMPTY = "LIST_ID_ITEM_SEARCH_EMPTY"
        private const val LIST_ID_STORIES_LOADING = "LIST_ID_STORIES_LOADING"
    }

    override fun invoke(state: DomainState): CalviVikContract.UiState {
        // An empty query counts as not searching even with the search field open:
        // searchOpened=true with query "" still shows the plain empty state.
        val isSearching = state.searchQuery.isNotEmpty()

        val items = buildContentItems(state.items, state.playState, isSearching)

        return CalviVikContract.UiState(
            items = items,
            searchQuery = state.searchQuery,
            searchOpened = state.searchOpened,
        )
    }

    private fun buildContentItems(
        loadState: LoadState<List<Story>>?,
        playState: PlayState?,
        isSearching: Boolean
    ): List<ListItem> {
        // A null load state falls through to the elvis at the end and yields an empty list, not a
        // loading row.
        return loadState?.fold(
            content = { items, _ ->
                items
                    .mapIndexed { index, item ->
                        val box = boxFactory.createColumnBox(
                            index = index,
                            count = items.size,
                            boxPosition = BoxPosition.Single()
                        )
                        // Rows are always marked downloaded and not favorited. isPlaying is true
                        // only when a play state exists and reports this story's id.
                        contentMapper.createCompactStoryItem(
                            listId = item.id,
                            item = item,
                            box = box,
                            isPlaying = playState?.isPlaying(item.id) == true,
                            isAddedToFavorites = false,
                            downloadState = DownloadState.Downloaded
                        )
                    }
                    .ifEmpty {
                        // This is reached only when content loaded with zero stories. A blank
                        // query gives the downloaded empty state with a button, and any query text
                        // gives the search empty state without one.
                        if (isSearching) {
                            buildSearchEmptyItems()
                        } else {
                            buildEmptyItems()
                        }
                    }
            },
            error = { error -> buildErrorItems(error) },
            loading = { buildLoadingItems() }
        ) ?: emptyList()
    }

    /**
     * Fills the full list height and takes its title, description and button text from string
     * resources.
     */
    private fun buildEmptyItems(): List<ListItem> {
        return listOf(
            FullscreenStateModel(
                listId = LIST_ID_ITEM_EMPTY,
                image = ResourceImage(
                    imageRes = Drawables.downloadedEmpty,
                    color = BoxColor.ColorAttr(IconRes.iconColor)
                ),
                title = TextLocalisedClause(Strings.downloadedEmptyTitle),
                description = TextLocalisedClause(Strings.downloadedEmptyDescription),
                buttonText = TextLocalisedClause(Strings.downloadedEmptyButton),
                height = FullscreenStateModel.Height.MATCH_PARENT
            )
        )
    }

    private fun buildSearchEmptyItems(): List<ListItem> {
        return listOf(
            FullscreenStateModel(
                listId = LIST_ID_ITEM_SEARCH_EMPTY,
                image = ResourceImage(
                    imageRes = Drawables.searchEmpty,
                    color = BoxColor.ColorAttr(IconRes.iconColor)
                ),
                title = TextLocalisedClause(Strings.searchEmptyTitle),
                description = TextLocalisedClause(Strings.downloadedSearchEmptyDescription),
                buttonText = null,
                height = FullscreenStateModel.Height.MATCH_PARENT
            )
        )
    }

    /**
     * Delegates to the shared loading mapper in list mode under one fixed id.
     */
    private fun buildLoadingItems(): List<ListItem> {
        return contentSectionLoadingMapper.sectionLoading(
            listId = LIST_ID_STORIES_LOADING,
            listModeState = LayoutMode.ListMode
        )
    }

    /**
     * Turns the throwable into a single status row via errorMapper.
     */
    private fun buildErrorItems(error: Throwable): List<ListItem> {
        return listOf(errorMapper.errorItem(error))
    }
}

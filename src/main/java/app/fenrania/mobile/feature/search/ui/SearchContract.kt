/*
 * Defines the search screen's data flow: DomainState carries raw search results plus query, open,
 * download and play state, and a SearchFeature turns it into a UiState holding the rendered list
 * items, the query and the open flag. UiEvent covers the user actions the screen reports back. The
 * companion builds the screen destination under a fixed key, with FragmentCreator making the
 * fragment.
 */
package app.fenrania.mobile.feature.search.ui

import app.catalog.ContentCollection
import adapter.ListItem
import content.interactor.SearchDataSource.SearchParams as ContentState
import download.model.DownloadState
import content.kind.AuthorInfo
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.pagination.PagedData
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import app.content.search.ContentSearchResult
import app.story.model.Story
import app.viewmodel.StateMapper

interface SearchContract {

    /**
     * searchResults is null before any search starts, and the reducer then shows the initial
     * prompt; downloadState is keyed by String.
     */
    data class DomainState(val searchResults: PagedData<ContentSearchResult, ContentState>?,
                           val searchOpened: Boolean,
                           val searchQuery: String,
                           val downloadState: Map<String, DownloadState>,
                           val playState: PlayState?)

    sealed class UiEvent {
        data class ContentClick(val item: AuthorInfo) : UiEvent()
        data class ContentCollectionPlayClick(val item: ContentCollection) : UiEvent()
        data object FullscreenErrorActionClick : UiEvent()
        data object PageEndReached : UiEvent()

        data object SearchClearClick : UiEvent()
        data object SearchCloseClick : UiEvent()
        data class SearchFocusChanged(val hasFocus: Boolean) : UiEvent()
        data class SearchQueryChanged(val query: String) : UiEvent()
        data class StoryFavoriteClick(val item: Story) : UiEvent()
        data class StoryPlayClick(val item: Story) : UiEvent()
        data object ActionClick : UiEvent()
        data class QueryHistoryClick(val query: String) : UiEvent()
        data class StoryClick(val item: AuthorInfo) : UiEvent()
        data class StoryShown(val item: AuthorInfo) : UiEvent()
        data class SuggestionsMoreClick(val item: AuthorInfo) : UiEvent()
        data class FiltersMoreClick(val item: AuthorInfo) : UiEvent()
    }

    /**
     * items is the complete rendered list, already holding any loading, error, empty or prompt
     * rows, so the view needs no extra state checks.
     */
    data class UiState(val items: List<ListItem>,
                       val searchOpened: Boolean,
                       val searchQuery: String)

    data class SearchChanges(val searchQueryChanged: Boolean,
                       val searchOpenedChanged: Boolean)

    /**
     * invoke forwards to map, so an implementation used as a StateMapper only has to provide map.
     */
    interface SearchFeature : StateMapper<DomainState, UiState> { fun map(state: DomainState): UiState; override fun invoke(state: DomainState) = map(state) }

    companion object {
        fun screen(): Screen = FragmentDestination.create("KEY_SEARCH_SCREEN",
                creator = FragmentCreator.instance)
    }

}

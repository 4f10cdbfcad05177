/*
 * Drives a screen that lists downloaded stories matching a search query, tracks the current play
 * state, and turns clicks into navigation or playback. Everything lives in one DomainState. UI
 * events change it through setState, and two observers started at construction also feed it. One
 * observer re-queries the repository whenever the query changes, and the other copies each
 * play-state emission. Both the search and playback use a downloaded-only filter.
 */
package app.fenrania.mobile.feature.calvivik.ui

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.DomainState
import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.Action as UiEvent
import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.UiState
import content.kind.ContentType
import data.RefreshStrategy
import content.interactor.StoryRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.navigation.fragment.ExternalCommand
import app.navigation.fragment.Router
import itemsource.PlayStateObservable
import app.feature5.Processor
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.transition.Action
import app.viewmodel.BaseViewModel

internal class CalviVikViewModel(
    stateMapper: CalviVikContract.Presenter,
    private val storyInteractor: StoryRepository,
    private val router: Router,
    private val playerLauncher: Processor,
    private val playStateObservable: PlayStateObservable
) : BaseViewModel<DomainState, UiState, UiEvent>(stateMapper) {

    /**
     * Starting the search observer here loads results for the empty initial query without waiting
     * for any UI event.
     */
    init {
        observeSearchResults()
        observePlayState()
    }

    /**
     * A null items value means no result has arrived yet, which differs from an empty list;
     * playState stays null until the observable first emits.
     */
    override fun createInitialState(): DomainState = DomainState(
        searchQuery = "",
        searchOpened = false,
        items = null,
        playState = null
    )

    override fun onUiEvent(event: UiEvent) {
        launchTillClear {
            when (event) {
                is UiEvent.ContentClick -> {
                    openContentDetails(event.item)
                }

                is UiEvent.ContentPlayClick -> handleContentPlayClick(event.item)
                UiEvent.NavigationIconClick -> {
                    navigateBack()
                }

                is UiEvent.SearchFocusChanged -> {
                    setState { copy(searchOpened = event.hasFocus) }
                }

                is UiEvent.SearchQueryChanged -> {
                    setState { copy(searchQuery = event.query) }
                }

                // Changing searchQuery here reruns the search with an empty query through
                // observeSearchResults.
                UiEvent.SearchClearClick -> {
                    setState { copy(searchQuery = "") }
                }

                // Resets the query as well as closing search, so the list returns to the
                // unfiltered downloaded stories.
                UiEvent.SearchCloseClick -> {
                    setState { copy(searchQuery = "", searchOpened = false) }
                }

                UiEvent.FullscreenStateActionClick -> {
                    navigateToFeed()
                }
            }
        }
    }

    private fun openContentDetails(story: Story) {
        router.navigate(
            Action.NavigateCommand(
                ContentDetailsDestination(
                    ContentDetailsDestination.Configuration(
                        story.id,
                        ContentType.STORY
                    )
                )
            )
        )
    }

    private fun handleContentPlayClick(story: Story) = launchTillClear {
        // Playback uses the list as it stands at click time; before the first result arrives, the
        // click is ignored.
        val storyList = stateValue.items?.value ?: return@launchTillClear
        // indexOf uses equality on Story; the click does nothing if the clicked item is no longer
        // in the current list.
        val startIndex = storyList.indexOf(story).takeIf { it >= 0 } ?: return@launchTillClear
        // The player gets the same downloaded-only filter as the search, but without the query
        // text.
        val filterRequest = StoryFilterRequest(
            downloadedOnly = true
        )
        playerLauncher.process(storyList, startIndex, filterRequest)
    }

    private fun navigateBack() {
        router.navigate(Action.Back)
    }

    private fun navigateToFeed() {
        router.navigate(Action.NavigateToAccountCommand(ExternalCommand.FEED))
    }

    private fun observePlayState() {
        collectInIoScope(playStateObservable.observe()) { playState ->
            setState { copy(playState = playState) }
        }
    }

    private fun observeSearchResults() {
        // distinctUntilChanged keeps focus or play-state updates from restarting the query.
        // flatMapLatest drops the previous query's stream when the text changes, so typing "a"
        // then "ab" leaves only the "ab" results flowing into items.
        collectInScope(
            state
                .map { it.searchQuery }
                .distinctUntilChanged()
                .flatMapLatest { query ->
                    storyInteractor.observeStoriesList(
                        StoryFilterRequest(
                            searchQuery = query,
                            downloadedOnly = true,
                        ),
                        RefreshStrategy.NoRefresh
                    )
                }
        ) { items ->
            setState { copy(items = items) }
        }
    }
}

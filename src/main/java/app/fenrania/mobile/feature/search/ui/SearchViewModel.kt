/*
 * Runs a search screen. UI events either update the raw query flow or change DomainState directly.
 * Each query that passes debounce and filtering clears the results and restarts the paginator. The
 * paginator takes its triggers from pagesFlow: Init is sent on retry and Uninitialized when the
 * list end is reached. Collectors started in init fold download ids, play state and edited stories
 * into the same DomainState. Story play clicks hand a story list to the player launcher, and
 * content and author clicks route to the details screen.
 */
package app.fenrania.mobile.feature.search.ui

import display.showError
import rating.MarkContentAction
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.search.ui.SearchContract.DomainState
import app.fenrania.mobile.feature.search.ui.SearchContract.SearchFeature as SearchFeatureMapper
import app.fenrania.mobile.feature.search.ui.SearchContract.UiEvent
import app.fenrania.mobile.feature.search.ui.SearchContract.UiState
import content.kind.AuthorInfo
import app.content.search.ContentSearchResult
import app.flow.FlowFactory
import content.interactor.SearchDataSource as SearchInteractor
import content.interactor.SearchDataSource.SearchParams as ContentState
import content.interactor.StoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.feature5.Processor as PlayerLauncher
import display.MessageDisplayer
import app.navigation.fragment.Router
import app.pagination.InitState
import app.pagination.Page
import app.pagination.PagedData
import app.search.paginator.SearchPaginator
import app.search.paginator.initialize
import itemsource.PlayStateObservable
import app.player.global.GlobalPlayer
import app.common.result.Result
import app.transition.Action.NavigateCommand
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.viewmodel.BaseViewModel

internal class SearchViewModel(
    mapper: SearchFeatureMapper,
    searchInteractor: SearchInteractor,
    private val storiesInteractor: StoryRepository,
    private val messageDisplayer: MessageDisplayer,
    private val router: Router,
    private val globalPlayer: GlobalPlayer,
    private val playStateObservable: PlayStateObservable,
    private val markContentAction: MarkContentAction,
    private val playerLauncher: PlayerLauncher,
) : BaseViewModel<DomainState, UiState, UiEvent>(mapper) {

    /**
     * Trigger stream for the paginator, connected in observeSearchQuery. Init restarts loading for
     * a query, and Uninitialized is sent whenever the UI reports the end of the list.
     */
    private val pagesFlow = FlowFactory.create<InitState<ContentState>>()
    /**
     * Holds the raw typed text. DomainState.searchQuery only receives a value after it has passed
     * debounce and filtering, so the two can differ while the user is typing.
     */
    private val searchQuery = MutableStateFlow("")

    /**
     * Keeps no pages of its own. It reads results from state, treating null as empty, and writes
     * every change back through setState, so state is the single copy of the loaded pages.
     */
    private val paginator: SearchPaginator = SearchPaginator(
        searchInteractor = searchInteractor,
        currentData = { stateValue.searchResults ?: PagedData(emptyList()) },
        updateState = {
            setState { copy(searchResults = it) }
        },
    )

    /**
     * All four collectors start at construction and run for the ViewModel's lifetime.
     */
    init {
        observeSearchQuery()
        observeDownloadState()
        observeStoryUpdates()
        observePlayState()
    }

    override fun createInitialState() = DomainState(null, false, "", emptyMap(), null)

    override fun onUiEvent(event: UiEvent) {
        // Each event runs in its own coroutine, so the suspending branches (emitPage and the
        // collection lookup) do not hold up other events.
        launchTillClear {
            when (event) {
                is UiEvent.SearchQueryChanged -> searchQuery.value = event.query
                is UiEvent.SearchClearClick -> setState { copy(searchQuery = "") }
                is UiEvent.SearchFocusChanged -> setState { copy(searchOpened = event.hasFocus) }
                is UiEvent.SearchCloseClick -> setState {
                    copy(
                        searchOpened = false,
                        searchQuery = "",
                    )
                }
                is UiEvent.ContentClick -> navigateToDetails(event.item)
                is UiEvent.StoryClick -> navigateToDetails(event.item)
                is UiEvent.QueryHistoryClick -> searchQuery.value = event.query
                is UiEvent.ActionClick, is UiEvent.StoryShown, is UiEvent.SuggestionsMoreClick, is UiEvent.FiltersMoreClick -> Unit
                is UiEvent.StoryFavoriteClick -> handleFavoriteClick(event.item)
                is UiEvent.FullscreenErrorActionClick -> resetSearch()
                is UiEvent.PageEndReached -> emitPage()
                is UiEvent.StoryPlayClick -> {
                    // Loaded results are flattened into one list. For example, with results
                    // holding 3 and 2 stories, clicking the second story of the second result
                    // gives startIndex 4. The filter uses the raw query, which can be newer than
                    // the query shown in state.
                    val pages = stateValue.searchResults ?: return@launchTillClear
                    val stories = pages.items?.flatMap { it.stories } ?: return@launchTillClear
                    val startIndex = stories.indexOfFirst { it.id == event.item.id }
                    val filterRequest = StoryFilterRequest(query = searchQuery.value)
                    playerLauncher.play(
                        stories = stories,
                        initialIndex = startIndex,
                        filterRequest = filterRequest,
                    )
                }

                is UiEvent.ContentCollectionPlayClick -> {
                    // Restricts the lookup to the single clicked id.
                    val filterRequest = StoryFilterRequest(storyIds = setOf(event.item.id))
                    // Wait for the first result that carries either content or an error
                    val (content, error) = storiesInteractor.observeStoriesFiltered(filterRequest)
                        .filter { result -> result.content != null || result.error != null }
                        .first()
                    // When an error is present it wins, and the player is not started.
                    if (error != null) {
                        messageDisplayer.showError(error.message)
                    } else if (content != null) {
                        playerLauncher.play(
                            stories = content,
                            initialIndex = 0,
                            filterRequest = filterRequest,
                        )
                    }
                }
            }
        }
    }

    /**
     * StoryClick and ContentClick both open the details of the item's author, keyed by its id and
     * content type.
     */
    private fun navigateToDetails(item: AuthorInfo) {
        val configuration = ContentDetailsDestination.Configuration(
            contentId = item.author.id,
            contentType = item.author.contentType,
        )
        val destination = ContentDetailsDestination(config = configuration)
        router.navigate(NavigateCommand(destination))
    }

    /**
     * Results are cleared before Init is sent, so the reload starts from an empty list. The query
     * comes from state, meaning the last accepted query rather than the text currently being
     * typed.
     */
    private fun resetSearch() {
        setState { copy(searchResults = PagedData(emptyList())) }

        pagesFlow.tryEmit(
            InitState.Init(
                ContentState(query = stateValue.searchQuery)
            )
        )
    }

    /**
     * Suspends until pagesFlow accepts the trigger.
     */
    private suspend fun emitPage() {
        pagesFlow.emit(InitState.Uninitialized())
    }

    private fun handleFavoriteClick(item: Story) {
        // The action can emit several results. Only Failure and Completed produce a message; any
        // other result is ignored.
        collectInScope(
            markContentAction(item)
        ) {
            when (it) {
                is Result.Failure -> messageDisplayer.showError(it.error.message)
                is Result.Completed -> messageDisplayer.showSuccess(it.result.message)
                else -> Unit
            }
        }
    }

    /**
     * Debounce waits for 400 ms of no typing. Because distinct runs before the length check,
     * typing "ab", then "a", then "ab" again searches twice: the "a" is dropped by the filter, but
     * it still resets the distinct comparison.
     */
    private fun observeSearchQuery() {
        // Only queries longer than one character (ignoring surrounding whitespace) trigger a search
        val queryFlow = searchQuery
            .debounce(400)
            .distinctUntilChanged()
            .filter { it.trim().length > 1 }
        // Stale pages are cleared before the paginator is restarted, so results from two different
        // queries never mix.
        collectInScope(queryFlow) { query ->
            setState {
                copy(
                    searchResults = PagedData(emptyList()),
                    searchQuery = query,
                )
            }
            paginator.initialize(
                pagesFlow = pagesFlow,
                initialPage = ContentState(query = query)
            )
        }
    }

    private fun observeDownloadState() {
        collectInScope(globalPlayer.observeDownloads()) { downloadingIds ->
            setState { copy(downloadState = downloadingIds) }
        }
    }

    private fun observePlayState() {
        collectInScope(playStateObservable.observe()) { playState ->
            setState { copy(playState = playState) }
        }
    }

    /**
     * Swaps an edited story into each loaded page. Nothing happens until results exist.
     */
    private fun observeStoryUpdates() {
        collectInScope(storiesInteractor.observeStory()) { story ->
            val currentState = stateValue.searchResults ?: return@collectInScope
            setState {
                copy(
                    searchResults = currentState.copy(
                        pages = currentState.pages.map { page ->
                            updateStoryInList(page = page, story = story)
                        }
                    )
                )
            }
        }
    }

    /**
     * Only the first content entry of a page is checked, and page.content must not be empty
     * because first() throws otherwise. The same page instance is returned when the story is not
     * on it.
     */
    private fun updateStoryInList(
        page: Page<ContentSearchResult, ContentState>,
        story: Story,
    ): Page<ContentSearchResult, ContentState> {
        val searchResult = page.content.first()
        val index = searchResult.stories.indexOfFirst { it.id == story.id }

        if (index == -1) {
            return page
        }

        // A copy is edited instead of the list held in state, so the state that setState replaces
        // is left unchanged.
        val mutableStories = searchResult.stories.toMutableList()
        mutableStories[index] = story
        val updatedResult = searchResult.copy(
            stories = mutableStories,
        )

        return page.copy(content = listOf(updatedResult))
    }

    companion object
}

/*
 * Runs the feed screen: it gathers authors, categories, collections and a filtered, paged story
 * list into one DomainState, and turns UI events into navigation, playback, filter changes and
 * favorite marks. The init block starts every collector once, and each collector writes its own
 * field through updateState. Filter changes go out through filtersInteractor and come back through
 * filterFlow, which clears the story list and restarts the paginator. Retry actions for a failed
 * section reload the ReloadableFlow that feeds it. The paginator reads and writes the stories
 * field through lambdas, so it shares the view model's state.
 */
package app.fenrania.mobile.feature.feed.ui

import data.data
import display.showMessage
import display.showError
import actions.SimpleAction
import analytics.AnalyticsSource
import analytics.ContentApi
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.feed.ui.FeedContract.DomainState
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedCommand
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedStore
import app.fenrania.mobile.feature.feed.ui.FeedContract.UiState
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.ActionClick
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.ContentClick
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.ContentIconClick
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.ContentMetaItemClick
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.FavoritesIconClick
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.FullscreenErrorActionClick
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.LoadMoreStories
import app.fenrania.mobile.feature.feed.ui.FeedContract.FeedEvent.SectionSeeAllClick
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import app.catalog.ContentCollection
import content.ContentGroupType
import data.LoadState
import app.dialog.state.DialogState
import rating.MarkContentAction
import app.content.di.FirstRunStore
import app.content.di.FeedInteractor
import app.content.di.FeedStoriesPaginator
import app.content.di.StoriesLayoutStore
import app.filter2.FilterModel
import app.flow.ReloadableFlow
import app.flow.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.feature5.Processor
import layout.LayoutMode
import app.filter3.toSearchParams
import display.MessageDisplayer
import app.content2.ContentItem
import content.kind.ContentType
import content.kind.AuthorInfo
import app.transition.Action
import app.transition.TransitionType
import app.pagination.PagedData
import app.pagination.InitState
import itemsource.PlayStateObservable
import app.player.global.GlobalPlayer
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.viewmodel.BaseViewModel
import app.filter2.copy
import app.filter2.favoritesOnly

class FeedViewModel(
    mapper: FeedStore,
    private val feedInteractor: FeedInteractor,
    private val filtersInteractor: FiltersInteractor,
    private val firstRunInteractor: FirstRunStore,
    private val feedSettingsInteractor: StoriesLayoutStore,
    private val messageDisplayer: MessageDisplayer,
    private val playStateObservable: PlayStateObservable,
    private val playerLauncher: Processor,
    private val router: Router,
    private val globalPlayer: GlobalPlayer,
    private val markContentAction: MarkContentAction,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val contentAnalyticsInteractor: ContentApi,
) : BaseViewModel<DomainState, UiState, FeedEvent>(mapper) {

    /**
     * Event stream handed to the paginator on every initialize; LoadMoreStories pushes
     * InitState.Uninitialized into it.
     */
    private val paginationEvents: MutableSharedFlow<InitState<StoryFilterRequest>> = createEventFlow()

    /**
     * The getter and setter lambdas read state.value each time, so the paginator always works on
     * the current stories rather than on the value at construction.
     */
    private val storiesPaginator = FeedStoriesPaginator(
        feedInteractor,
        { state.value.stories },
        { stories -> updateState { it.copy(stories = stories) } },
    )

    /**
     * Wrapped in ReloadableFlow so the AUTHORS_ERROR retry can restart the subscription;
     * categories and collections below work the same way.
     */
    private val authorsFlow = ReloadableFlow {
        feedInteractor.observeAuthors()
    }

    private val categoriesFlow = ReloadableFlow {
        feedInteractor.observeCategories()
    }

    private val collectionsFlow = ReloadableFlow {
        feedInteractor.observeCollections()
    }

    /**
     * Null filter states are dropped, so observeStories only runs once a real FEED_STORIES filter
     * exists.
     */
    private val filterFlow = ReloadableFlow {
        filtersInteractor.observeFilterState(FilterType.FEED_STORIES).filterNotNull()
    }

    /**
     * Every collector is started here once per view model; the first-run check runs last, after
     * all collectors are in place.
     */
    init {
        observeFeed()
        observeStories()
        observeStoriesUpdates()
        observePlayState()
        observeDownloadState()
        observeContentMeta()
        checkFirstRun()
    }

    /**
     * The flag is cleared before navigating, so the welcome dialog opens only on the run where
     * isFirstRun is true, as far as the store keeps the flag.
     */
    private fun checkFirstRun() {
        if (firstRunInteractor.isFirstRun()) {
            firstRunInteractor.setFirstRun(false)
            openOnboarding()
        }
    }

    private fun openOnboarding() {
        router.navigate(Action.ShowDialog(DialogState.WelcomeDialog))
    }

    /**
     * Details open by the reference's id and type, not by content.id.
     */
    private fun handleContentClick(content: AuthorInfo) {
        val destination = ContentDetailsDestination(
            ContentDetailsDestination.Configuration(
                content.reference.id,
                content.reference.type,
            ),
        )
        router.navigate(Action.NavigateCommand(destination))
    }

    /**
     * A coroutine is needed because the collection branch suspends while it waits for stories; the
     * story branch starts nothing unless both a loaded list and a filter exist.
     */
    private fun handleContentIconClick(content: AuthorInfo) {
        launchTillClear {
            when (content) {
                is ContentCollection -> {
                    handleCollectionIconClick(content)
                }
                else -> {
                    val items = state.value.stories.items ?: return@launchTillClear
                    val query = state.value.storiesFilter ?: return@launchTillClear
                    // If the clicked story is not among the loaded items, indexOfFirst gives -1
                    // and the click does nothing.
                    val startIndex = items.indexOfFirst { it.id == content.id }.takeIf { it >= 0 }
                        ?: return@launchTillClear
                    // Playback receives the whole loaded list plus the current filter as search
                    // params. For example, a click on the third loaded story gives startIndex 2.
                    playerLauncher.process(
                        items, startIndex = startIndex,
                        query = query.toSearchParams(),
                    )
                }
            }
        }
    }

    private suspend fun handleCollectionIconClick(content: ContentCollection) {
        // Asks for the stories of this collection alone, so playback gets just that collection's
        // stories and not the current feed filter.
        val query = StoryFilterRequest(contentCollections = setOf(content.id))
        // Waits for the first emission that carries either data or an error
        val result = feedInteractor.observeStories(query)
            .filter { it.data != null || it.error != null }
            .first()
        val items = result.data
        val error = result.error
        // The error is checked first, so an emission that carries both data and an error shows the
        // error and starts no playback.
        if (error != null) {
            messageDisplayer.showError(error.message)
            return
        }
        if (items == null) return
        playerLauncher.process(
            items = items, startIndex = 0, query = query,
        )
    }

    /**
     * The click is tracked in its own coroutine, so navigation below does not wait for analytics.
     * The when covers all four content types and picks the list source from the type.
     */
    private fun handleContentMetaItemClick(item: ContentItem) {
        launchTillClear {
            contentAnalyticsInteractor.trackClick(
                item.id,
                when (item.contentType) {
                    ContentType.AUTHOR -> AnalyticsSource.AuthorsList
                    ContentType.COLLECTION -> AnalyticsSource.CollectionsList
                    ContentType.CATEGORY -> AnalyticsSource.CategoriesList
                    ContentType.STORY -> AnalyticsSource.StoriesList
                },
                null,
            )
        }

        // Only link items navigate; other item kinds are just tracked.
        if (item !is ContentItem.ContentMetaLink) return

        val destination = externalDestinationCommandsFactory.createDestination(item.link)
        router.navigate(Action.NavigateCommand(destination))
    }

    /**
     * Ids that match no menu constant are ignored.
     */
    private fun handleMenuItemClick(id: String) {
        when (id) {
            LIST_ID_MENU_FILTERS -> openFilters()
            LIST_ID_MENU_FAVORITES -> showFavorites()
            LIST_ID_MENU_SWITCHER -> switchListMode()
        }
    }

    /**
     * combine emits only after all four meta flows have emitted at least once, then rebuilds the
     * whole map on each new value from any of them.
     */
    private fun observeContentMeta() {
        collectInScope(
            combine(
                feedInteractor.observeStoriesMeta(),
                feedInteractor.observeCategoriesMeta(),
                feedInteractor.observeCollectionsMeta(),
                feedInteractor.observeAuthorsMeta(),
            ) { story, categories, collections, authors ->
                mapOf(
                    ContentType.STORY to story,
                    ContentType.CATEGORY to categories,
                    ContentType.COLLECTION to collections,
                    ContentType.AUTHOR to authors,
                )
            },
        ) { contentMeta ->
            updateState { it.copy(contentMeta = contentMeta) }
        }
    }

    private fun observeDownloadState() {
        collectInScope(globalPlayer.observeDownloads()) { state ->
            updateState { it.copy(downloadState = state) }
        }
    }

    private fun observeFeed() {
        // The layout is read once from settings; after that only switchListMode changes it.
        updateState { it.copy(storiesLayout = feedSettingsInteractor.getStoriesLayout()) }
        collectInScope(authorsFlow.flow) { feed ->
            updateState { it.copy(authors = feed) }
        }
        collectInScope(categoriesFlow.flow) { categories ->
            updateState { it.copy(categories = categories) }
        }
        collectInScope(collectionsFlow.flow) { collections ->
            updateState { it.copy(collections = collections) }
        }
    }

    private fun observePlayState() {
        collectInScope(playStateObservable.observePlayState()) { playState ->
            updateState { it.copy(playState = playState) }
        }
    }

    /**
     * Each new filter replaces the story list with an empty PagedData and then re-initializes the
     * paginator with that filter's search params. The key extractor keeps the first story per id,
     * so pages holding ids [1, 2, 1] give [1, 2].
     */
    private fun observeStories() {
        collectInScope(filterFlow.flow) { query ->
            updateState {
                it.copy(
                    stories = PagedData(emptyList(), keyExtractor = { list -> list.distinctBy { story -> story.id } }),
                    storiesFilter = query,
                )
            }
            storiesPaginator.initialize(paginationEvents, query.toSearchParams())
        }
    }

    /**
     * Single-story updates replace the loaded item that has the same id, so changes show up
     * without reloading the page.
     */
    private fun observeStoriesUpdates() {
        collectInScope(feedInteractor.observeStory()) { story ->
            updateState {
                it.copy(
                    stories = it.stories.replaceItem(story) { old -> story.id == old.id }
                )
            }
        }
    }

    /**
     * Each error kind reloads only its own source. STORIES_ERROR reloads filterFlow; any filter it
     * emits goes through observeStories, which clears the list and restarts pagination.
     */
    private suspend fun handleFullscreenErrorActionClick(action: FeedCommand) {
        when (action) {
            FeedCommand.AUTHORS_ERROR -> {
                authorsFlow.reload()
            }
            FeedCommand.CATEGORIES_ERROR -> {
                categoriesFlow.reload()
            }
            FeedCommand.COLLECTIONS_ERROR -> {
                collectionsFlow.reload()
            }
            FeedCommand.STORIES_ERROR -> {
                filterFlow.reload()
            }
            // BACK_TO_FEED uses the favorites toggle, so it flips favoritesOnly on the current
            // filter.
            FeedCommand.BACK_TO_FEED -> showFavorites()
            FeedCommand.RESET_FILTER -> {
                // Selects a default FilterModel for the feed; the task id keys the job passed to
                // singleTask.
                singleTask(TASK_ID_RESET_FILTERS) {
                    filtersInteractor.selectFilter(FilterType.FEED_STORIES, FilterModel())
                }
            }
        }
    }

    /**
     * Called for LoadMoreStories; the paginator receives this event through the flow given to
     * initialize.
     */
    private suspend fun emitEmptyState() {
        paginationEvents.emit(InitState.Uninitialized())
    }

    private fun openCollectionDetails(contentGroup: ContentGroupType) {
        val destination = CollectionDetailsDestination(
            CollectionDetailsDestination.Configuration(
                contentGroup,
            ),
        )
        router.navigate(Action.NavigateCommand(destination))
    }

    /**
     * Does nothing until a filter has arrived. With favoritesOnly false, it selects a copy with
     * true; filterFlow watches the same FEED_STORIES filter state, so the change comes back
     * through observeStories.
     */
    private fun showFavorites() {
        singleTask(TASK_ID_TOGGLE_FAVORITES) {
            val query = state.value.storiesFilter ?: return@singleTask
            filtersInteractor.selectFilter(FilterType.FEED_STORIES, query.copy(favoritesOnly = !query.favoritesOnly))
        }
    }

    /**
     * Opens the feed's filter screen with a modal transition; changes made there reach this screen
     * through filterFlow.
     */
    private fun openFilters() {
        router.navigate(
            Action.NavigateCommand(
                FiltersDestination(
                    FiltersDestination.Configuration(
                        filterType = FilterType.FEED_STORIES,
                    ),
                ),
                TransitionType.ModalTransition.INSTANCE,
            ),
        )
    }

    /**
     * Each click starts a new collection of the mark action's results. Failure shows the error
     * text, Completed shows a message built from the item id, and any other result is ignored.
     */
    private fun handleFavoriteIconClick(story: Story) {
        collectInScope(markContentAction.run(story)) { action ->
            when (action) {
                is SimpleAction.Failure -> {
                    messageDisplayer.showError(action.item.message)
                }
                is SimpleAction.Completed -> {
                    messageDisplayer.showMessage(action.item.id)
                }
                else -> Unit
            }
        }
    }

    /**
     * The toggled layout is saved to settings inside the update block, so the stored and shown
     * layouts change together.
     */
    private fun switchListMode() {
        updateState {
            val layout = it.storiesLayout.toggle()
            feedSettingsInteractor.setStoriesLayout(layout)
            it.copy(storiesLayout = layout)
        }
    }

    /**
     * Sections start in loading state, and the list starts in grid mode with no filter until
     * filterFlow emits the first one.
     */
    override fun createInitialState(): DomainState {
        return DomainState(
            authors = LoadState(isLoading = true),
            categories = LoadState(isLoading = true),
            collections = LoadState(isLoading = true),
            stories = PagedData(emptyList(), keyExtractor = { list -> list.distinctBy { story -> story.id } }),
            storiesLayout = LayoutMode.GridMode(),
            playState = null,
            storiesFilter = null,
            downloadState = emptyMap(),
            contentMeta = null,
        )
    }

    /**
     * Every event runs in launchTillClear so that the suspending handlers can be called; events
     * not listed are ignored.
     */
    override fun onUiEvent(event: FeedEvent) {
        launchTillClear {
            when (event) {
                is ContentMetaItemClick -> handleContentMetaItemClick(event.item)
                is ActionClick -> handleMenuItemClick(event.item.id)
                is ContentClick -> handleContentClick(event.content)
                is ContentIconClick -> handleContentIconClick(event.content)
                is SectionSeeAllClick -> openCollectionDetails(event.contentGroupType)
                is FavoritesIconClick -> handleFavoriteIconClick(event.story)
                is LoadMoreStories -> emitEmptyState()
                is FullscreenErrorActionClick -> handleFullscreenErrorActionClick(event.action)
                else -> Unit
            }
        }
    }

    /**
     * The task ids key singleTask jobs; the menu ids are matched against the id of an ActionClick
     * item.
     */
    companion object {
        private const val TASK_ID_RESET_FILTERS = "TASK_ID_RESET_FILTERS"
        private const val TASK_ID_TOGGLE_FAVORITES = "TASK_ID_TOGGLE_FAVORITES"
        private const val LIST_ID_MENU_FILTERS = "LIST_ID_MENU_FILTERS"
        private const val LIST_ID_MENU_FAVORITES = "LIST_ID_MENU_FAVORITES"
        private const val LIST_ID_MENU_SWITCHER = "LIST_ID_MENU_SWITCHER"
    }
}

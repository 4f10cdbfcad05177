/*
 * Runs a details screen for an author, collection or category and keeps all of its data in one
 * domain state. The init block starts four collectors. Each new filter state clears the paged
 * items and passes fresh filters to the pager. Content updates replace items that have the same
 * id, and play state and group meta are copied into the state as they arrive. UI events arrive
 * through onUiEvent, and a page-end event is emitted into paginatorState, the flow the pager
 * receives when it is initialized.
 */
package app.fenrania.mobile.feature.collection_details.ui

import display.show
import data.data
import analytics.ContentApi
import analytics.ContentType
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsContract.CollectionDetailsView
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsContract.DomainState
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsContract.ErrorAction
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsContract.Action as UiEvent
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsContract.UiState
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.catalog.CategoryType
import app.catalog.ContentCollection
import collection_details.CollectionContentSource
import collection_details.CollectionDetailsPager
import app.transition.Action
import content.kind.AuthorInfo
import app.content2.ContentItem
import rating.MarkContentAction
import filter.FilterCounts
import filtermapping.authorFilters
import filtermapping.categoryFilters
import filtermapping.collectionFilters
import app.flow.ReloadableFlow
import app.flow.eventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import display.MessageDisplayer
import display.showError
import app.fenrania.mobile.feature.search.ui.contentType
import app.fenrania.mobile.feature.search.ui.invoke
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.pagination.InitState
import app.pagination.PagedData
import itemsource.PlayStateObservable
import app.feature5.Processor
import app.common.result.Result
import app.story.model.StoryFilterRequest
import util.createLazy
import app.viewmodel.BaseViewModel

class CollectionDetailsViewModel(
    mapper: CollectionDetailsView,
    private val configuration: CollectionDetailsDestination.Configuration,
    private val contentGroupInteractor: CollectionContentSource,
    private val messageDisplayer: MessageDisplayer,
    private val router: Router,
    private val markContentAction: MarkContentAction,
    private val playStateObservable: PlayStateObservable,
    private val playerLauncher: Processor,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val contentAnalyticsInteractor: ContentApi,
) : BaseViewModel<DomainState, UiState, UiEvent>(mapper) {

    /**
     * Page-end requests emit Uninitialized here, and observeCollectionDetails passes this same
     * flow to paginator.initialize on every filter change.
     */
    private val paginatorState: MutableSharedFlow<InitState<FilterCounts>> = eventFlow()

    /**
     * Holds the current filter, seeded from the filter in domain state when it is built; the
     * expand and collapse handlers write new copies into it.
     */
    private val contentStateLazy = createLazy {
        MutableStateFlow(getStateValue().filter)
    }
    /**
     * observeCollectionDetails collects this flow, and a GENERAL_ERROR action calls reload on it.
     */
    private val contentStateFlow = ReloadableFlow(::getContentFlow)
    /**
     * The pager reads paged data from domain state and writes each new page back through
     * updateState, so the state remains the only holder of items.
     */
    private val paginator = CollectionDetailsPager(
        configuration = configuration,
        interactor = contentGroupInteractor,
        currentStateFlow = { getStateValue().pagedData },
        onNewState = { newPagedData -> updateState { copy(pagedData = newPagedData) } }
    )

    private fun getContentFlow() = contentStateLazy.value

    override fun createInitialState(): DomainState = DomainState()

    init {
        observeCollectionDetails()
        observeContentUpdates()
        observePlayState()
        observeContentGroupMeta()
    }

    /**
     * Each event is handled in its own coroutine, so suspend handlers such as playCollection and
     * onLoadingRequested can run here.
     */
    override fun onUiEvent(event: UiEvent) {
        launchTillClear {
            when (event) {
                is UiEvent.BackIconClick -> router.navigate(Action.Back)

                is UiEvent.ContentClick -> navigateToContent(event.content)

                is UiEvent.ActionClick -> emitLoadingState()

                is UiEvent.FavoriteIconClick -> handleFavoriteClick(event.content)

                is UiEvent.PageEndReached -> onLoadingRequested()

                is UiEvent.FullscreenStateActionClick -> handleCollectionEvent(event.action)

                is UiEvent.PlayCollectionClick -> playCollection(event.collection)

                is UiEvent.ContentMetaClick -> handleContentMetaClick(event.content)
            }
        }
    }

    private fun navigateToContent(content: AuthorInfo) {
        val destination = ContentDetailsDestination(
            ContentDetailsDestination.Configuration(
                id = content.info.id,
                type = content.info.contentType
            )
        )
        router.navigate(Action.NavigateCommand(destination))
    }

    /**
     * The analytics call is launched separately, so navigation below does not wait for it.
     */
    private fun handleContentMetaClick(c: ContentItem) {
        launchTillClear {
            contentAnalyticsInteractor.fetchDetails(
                id = c.id,
                type = when (configuration.contentGroupType) {
                    CategoryType.AUTHOR -> ContentType.AuthorsList
                    CategoryType.COLLECTION -> ContentType.CollectionsList
                    CategoryType.CATEGORY -> ContentType.CategoriesList
                },
                query = null,
            )
        }
        // Only meta links navigate, to a screen built from their link; every other item is only
        // reported.
        if (c is ContentItem.ContentMetaLink) {
            router.navigate(Action.NavigateCommand(externalDestinationCommandsFactory.toScreen(c.link)))
        }
    }

    /**
     * Completed results show the model as a message and failures show the error text; every other
     * result, such as one still in progress, is ignored.
     */
    private fun handleFavoriteClick(content: AuthorInfo) =
        collectInScope(markContentAction.invoke(content)) { event ->
            when (event) {
                is Result.Completed<MarkContentAction.Output> -> messageDisplayer.show(event.result.model)

                is Result.Failure -> messageDisplayer.showError(event.error.message)
                else -> Unit
            }
        }

    private suspend fun handleCollectionEvent(event: ErrorAction) {
        when (event) {
            // Reloads the content flow instead of touching paged data directly.
            ErrorAction.GENERAL_ERROR -> contentStateFlow.reload()

            // Collapses the expanded view by writing a copy of the current filter with isExpanded
            // false.
            ErrorAction.BACK_TO_COLLECTION_DETAILS ->
                getContentFlow().value = getContentFlow().value.copy(isExpanded = false)
        }
    }

    /**
     * Only toggles the expanded flag; no loading happens here.
     */
    private fun emitLoadingState() {
        flipExpanded()
    }

    /**
     * The Uninitialized value asks the pager, which received this flow in initialize, for the next
     * page.
     */
    private suspend fun onLoadingRequested() = paginatorState.emit(InitState.Uninitialized())

    private fun flipExpanded() {
        // Reads and negates the current flag, so false becomes true and writes back a copied
        // filter holding the new value.
        val isExpanded = !getContentFlow().value.isExpanded
        getContentFlow().value = getContentFlow().value.copy(isExpanded = isExpanded)
    }

    private suspend fun playCollection(collection: ContentCollection) {
        val request = StoryFilterRequest(contentCollections = setOf(collection.id))
        // waits for the first emission that carries either stories or an error
        val (_, stories, error) = contentGroupInteractor.stories(request)
            .filter { it.data != null || it.error != null }
            .first()
        // An error takes precedence: it is shown and playback is not started.
        if (error != null) {
            messageDisplayer.showError(error.message)
            return
        }
        // Stories still null with no error ends silently.
        if (stories == null) return
        // Playback starts at the first story, reusing the request so the player knows which
        // collection was filtered.
        playerLauncher.process(
            stories = stories,
            position = 0,
            request = request
        )
    }

    /**
     * Builds filters for the group type; for example COLLECTION uses collectionFilters while
     * AUTHOR passes isAuthor as true.
     */
    private fun observeCollectionDetails() = collectInScope(contentStateFlow.flow) { contentState ->
        val filters = when (configuration.contentGroupType) {
            CategoryType.AUTHOR -> contentState.authorFilters(isAuthor = true)
            CategoryType.COLLECTION -> contentState.collectionFilters()
            CategoryType.CATEGORY -> contentState.categoryFilters()
        }
        // reset all data & pagination; items with a repeated id are dropped
        updateState {
            // Every filter emission drops earlier items, and the transform keeps only the first
            // item for each id across later pages.
            copy(
                pagedData = PagedData(items = emptyList(), transform = { list -> list.distinctBy { it.id } }),
                filter = contentState,
            )
        }
        // The pager is re-initialized after the state reset, so new pages land in the emptied
        // list.
        paginator.initialize(paginatorState, filters)
    }

    /**
     * Meta for the configured group type replaces the previous meta on each emission.
     */
    private fun observeContentGroupMeta() {
        collectInScope(contentGroupInteractor.contentMeta(configuration.contentGroupType)) { meta ->
            updateState { copy(meta = meta) }
        }
    }

    /**
     * Each updated item replaces the entry with the same id; items not yet loaded are left to
     * replaceItem as it stands.
     */
    private fun observeContentUpdates() {
        collectInScope(contentGroupInteractor.combinedContent()) { updatedContent ->
            updateState {
                copy(
                    pagedData = pagedData.replaceItem(updatedContent) { oldItem ->
                        updatedContent.id == oldItem.id
                    }
                )
            }
        }
    }

    /**
     * Each play state emission overwrites the previous one in domain state.
     */
    private fun observePlayState() =
        collectInScope(playStateObservable.playState()) { playState ->
            updateState {
                copy(playState = playState)
            }
        }
}

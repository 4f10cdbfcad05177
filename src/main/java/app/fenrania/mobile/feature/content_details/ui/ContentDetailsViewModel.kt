/*
 * Drives the content details screen for an author, category, collection or story. Construction
 * picks the input streams by the kind of inputs. For a content page they feed the content, its
 * meta and the filter, and each filter re-initializes a paginator that writes related stories back
 * into the state. Every page also follows play state, downloads and story updates. UI events run
 * as coroutines and call the public handlers. Those handlers read `currentState` through the
 * `content` and `stories` getters and send work to the router, processor, actions and dialogs.
 * Filter changes and next-page requests reach the paginator only through `contentStateFlow`.
 */
package app.fenrania.mobile.feature.content_details.ui

import account.domain.ContentAccess
import analytics.ContentApi
import app.catalog.Author
import app.catalog.AuthorSocial
import app.catalog.Category
import app.common.result.Result
import app.content2.ContentItem
import app.contentdetails.ContentDetailsInteractor
import app.contentdetails.ContentDetailsStateStore
import app.feature5.Processor
import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import app.transition.TransitionType
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsInputs
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsStore
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.UiState
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.feed.ui.process
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.navigation.fragment.Screen
import app.pagination.InitState
import app.pagination.PagedData
import app.player.global.GlobalPlayer
import app.story.model.FilterOption
import app.story.model.Story
import app.story.model.StoryDetails
import app.story.model.StoryFilterRequest
import app.transition.Action
import app.viewmodel.BaseViewModel
import content.interactor.ContentBundleSource
import content.interactor.StoryRepository
import content.kind.AuthorInfo
import content.kind.ContentType
import content.rating.mark.MarkTrackAction
import content_details.ContentDetailsDialogs
import data.LoadState
import display.MessageDisplayer
import display.showError
import display.showMessage
import download.model.DownloadRequest
import download.model.DownloadState
import itemsource.PlayStateObservable
import itemsource.TrackDownloader
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import layout.LayoutMode
import network.DownloadStateSource
import rating.MarkContentAction
import rating.RateContentAction
import track.TrackAudio
import resources.R.string as Strings

/** The content page's view model: loads the content, its stories page by page, and handles HandleUiEvent's actions. */
class ContentDetailsViewModel(
    renderer: ContentDetailsStore,
    private val interactor: ContentDetailsInteractor,
    val bottomDialog: BottomDialog,
    private val configuration: ContentDetailsDestination.Configuration,
    private val inputs: ContentDetailsInputs,
    private val dialogs: ContentDetailsDialogs,
    private val destinations: ExternalDestinationCommandsFactory,
    private val globalPlayer: GlobalPlayer,
    private val markContentAction: MarkContentAction,
    private val markTrackAction: MarkTrackAction,
    private val messageDisplayer: MessageDisplayer,
    private val playStateObservable: PlayStateObservable,
    private val processor: Processor,
    private val rateContentAction: RateContentAction,
    private val router: Router,
    private val showRateDialogAction: ShowRateDialogAction,
    private val storyRepository: StoryRepository,
    private val trackDownloader: TrackDownloader,
    private val contentBundleSource: ContentBundleSource,
    private val contentAccess: ContentAccess,
    private val downloadStateSource: DownloadStateSource,
    private val contentApi: ContentApi,
) : BaseViewModel<DomainState, UiState, ContentDetailsAction>(renderer) {

    /**
     * Carries paging signals to the paginator: `Init` starts over with a filter and
     * `Uninitialized` asks for the next page. The flow has no replay, so a signal emitted before
     * the paginator subscribes is lost. The extra buffer of one lets one signal wait without
     * suspending the emitter.
     */
    val contentStateFlow = MutableSharedFlow<InitState<StoryFilterRequest>>(extraBufferCapacity = 1)
    /**
     * Read-only view of the current domain state for code outside the view model.
     */
    val contentState: DomainState get() = currentState

    /**
     * The paginator reads related stories through a lambda, so each call sees the latest state
     * rather than a copy from construction time. It stores every new page set through
     * `SetRelatedStories`.
     */
    private val paginator = ContentDetailsStateStore(interactor, { currentState.relatedStories }) { updateState(SetRelatedStories(it)) }

    init {
        // The inputs decide which streams feed the state. Inputs of any other kind add none, and
        // the page then relies only on the shared streams below.
        when (inputs) {
            is ContentDetailsInputs.ContentDetailsStreams -> {
                collectInScope(inputs.observeContent(configuration)) { updateState(SetContentDetails(it)) }
                collectInScope(inputs.observeMeta(configuration)) { updateState(SetMeta(it)) }
                // `collectLatest` cancels the work for an old filter when a new one arrives. The
                // state is reset before the paginator starts, so pages of an old filter are not
                // merged into the new list.
                launchTillClear {
                    inputs.observeFilter(configuration).collectLatest { filter ->
                        updateState(SetFilterAndRelatedStories(filter))
                        paginator.initialize(contentStateFlow, filter)
                    }
                }
            }
            is ContentDetailsInputs.RelatedStoriesStreams ->
                collectInScope(inputs.observeStoryDetails(configuration)) { (filter, content) ->
                    updateState(SetContentAndFilter(content, filter))
                }
            else -> Unit
        }
        // These three streams are followed for every kind of inputs.
        collectInScope(playStateObservable.observePlayState()) { play -> updateState { copy(playState = play) } }
        collectInScope(globalPlayer.observeDownloads()) { updateState(SetDownloadStates(it)) }
        collectInScope(storyRepository.observeStory()) { updateState(ReplaceRelatedStory(it)) }
    }

    /**
     * The page starts as loading, with no stories, in list layout and with no download states.
     * `ListUniqueStories` is given to the paged data as its uniquifier.
     */
    override fun createInitialState() = DomainState(
        contentDetails = LoadState(isLoading = true),
        relatedStories = PagedData(emptyList(), uniquifier = ListUniqueStories),
        storiesLayout = LayoutMode.ListMode,
        downloadState = emptyMap(),
    )

    override fun onUiEvent(event: ContentDetailsAction) {
        // Each event gets its own coroutine, so a handler that suspends, for example while waiting
        // on a dialog or a download, does not hold up the next event.
        launchTillClear { handleUiEvent(event) }
    }

    /**
     * `onAction` and `onEvent` both just dispatch, so callers may use either name.
     */
    fun onAction(action: ContentDetailsAction) = dispatch(action)
    fun onEvent(action: ContentDetailsAction) = dispatch(action)

    /**
     * For a story page this is the story inside `StoryDetails`; otherwise it is the loaded value
     * if that value is an `AuthorInfo`. It is null while the content is loading or has another
     * type, and the like and rate handlers then return without doing anything.
     */
    private val content: AuthorInfo?
        get() = when (val details = currentState.contentDetails.value) {
            is StoryDetails -> details.story
            else -> details as? AuthorInfo
        }

    /**
     * A story page plays and downloads just its own story. Other pages use the related stories
     * loaded so far, which can be empty before the first page arrives.
     */
    private val stories: List<Story>
        get() = (currentState.contentDetails.value as? StoryDetails)?.let { listOf(it.story) } ?: currentState.relatedStories.items

    private fun navigate(screen: Screen) = router.navigate(Action.NavigateCommand(screen))

    private fun openContent(id: String, type: ContentType) =
        navigate(ContentDetailsDestination(ContentDetailsDestination.Configuration(id, type)))

    fun handleBackClick() = router.navigate(Action.Back)

    /** The menu of the stories header: favorites only, filters, list/grid layout. */
    suspend fun handleMenuAction(id: String) {
        // With no filter yet, an empty request is the base, so the first favorites toggle builds a
        // filter from scratch.
        val filter = currentState.filter ?: StoryFilterRequest()
        // Menu ids other than these three are ignored.
        when (id) {
            "LIST_ID_MENU_SWITCHER" -> updateState(UpdateStoriesLayout)
            "LIST_ID_MENU_FAVORITES" -> {
                val types = filter.types.orEmpty()
                // Toggles the favorites option and leaves the other types alone. For example,
                // types {FAVORITE, X} become {X}, and {X} becomes {X, FAVORITE}; null types count
                // as empty.
                resetFilter(filter.copy(types = if (FilterOption.FAVORITE in types) types - FilterOption.FAVORITE else types + FilterOption.FAVORITE))
            }
            "LIST_ID_MENU_FILTERS" -> openFilters()
        }
    }

    /** The filters screen of this page's kind; its choice comes back through the inputs' filter stream. */
    private fun openFilters() {
        // The `when` covers all four content kinds, and a story page uses the feed stories filter.
        val type = when (configuration.contentType) {
            ContentType.AUTHOR -> FilterType.AUTHOR
            ContentType.CATEGORY -> FilterType.CATEGORY
            ContentType.COLLECTION -> FilterType.COLLECTION
            ContentType.STORY -> FilterType.FEED_STORIES
        }
        router.navigate(Action.NavigateCommand(FiltersDestination(FiltersDestination.Configuration(filterType = type)), TransitionType.ModalTransition.INSTANCE))
    }

    /**
     * The state is reset before the `Init` signal is sent, so the paginator reloads from the first
     * page into an empty list.
     */
    private suspend fun resetFilter(filter: StoryFilterRequest) {
        updateState(ResetFilterAndRelatedStories(filter))
        contentStateFlow.emit(InitState.Init(filter))
    }

    /** The empty favorites list's button: back to all stories. */
    suspend fun handleViewAction() {
        // Without a filter there is nothing to undo. Types that are null stay null, and only
        // FAVORITE is removed from the others.
        val filter = currentState.filter ?: return
        resetFilter(filter.copy(types = filter.types?.minus(FilterOption.FAVORITE)))
    }

    /**
     * Asks the paginator for the page after the last one; the request is dropped if no paginator
     * is subscribed yet.
     */
    suspend fun loadNextPage() = contentStateFlow.emit(InitState.Uninitialized())

    fun handleContentLinkClick(content: AuthorInfo) = openContent(content.reference.id, content.reference.type)

    fun handleAuthorClick(author: Author) = openContent(author.id, ContentType.AUTHOR)

    fun handleCategoryClick(category: Category) = openContent(category.id, ContentType.CATEGORY)

    fun handleAuthorSocialClick(authorSocial: AuthorSocial) = handleLinkClick(authorSocial.link)

    fun handleLinkClick(link: String) = navigate(destinations.getViewUrlCommand(link))

    fun handleSearchClick(email: String) = navigate(destinations.getComposeMessageCommand(email))

    /**
     * The reader opens on the text track's `parentId` together with its own id.
     */
    fun handleReaderNavigation(storyId: track.TrackText) =
        navigate(ReaderDestination(ReaderDestination.Configuration(storyId.parentId, storyId.id)))

    suspend fun handleStoryPlayClick(story: Story) {
        // The story as given (a chosen track) takes its place in the list.
        val list = stories.map { if (it.id == story.id) story else it }.takeIf { l -> l.any { it.id == story.id } } ?: listOf(story)
        // The index is never -1, because the list always holds the story: either it replaced its
        // twin or it is the only item. For example, stories [a, b, c] and a click on b' give [a,
        // b', c] at index 1; a story not in the list gives [b'] at index 0.
        processor.process(list, list.indexOfFirst { it.id == story.id }, currentState.filter ?: StoryFilterRequest())
    }

    suspend fun handleHeaderPlayClick() {
        // With no stories the request is ignored; otherwise playback starts from the first story.
        val list = stories.ifEmpty { return }
        processor.process(list, 0, currentState.filter ?: StoryFilterRequest())
    }

    suspend fun handleTrackPlayRequest(track: TrackAudio) {
        // The story whose current primary audio is this track is picked; if there is none, the
        // first story is used, and with no stories nothing happens. The copy carries the track as
        // its override, so `handleStoryPlayClick` swaps it into the list.
        val story = stories.firstOrNull { it.effectiveTrackPrimaryAudio?.id == track.id } ?: stories.firstOrNull() ?: return
        handleStoryPlayClick(story.copy(trackPrimaryAudioOverride = track))
    }

    /**
     * Audio tracks play, text tracks open the reader, and video tracks open their link.
     */
    suspend fun handleEvent(selectTrack: ContentDetailsAction.TrackSelectClick) = when (selectTrack) {
        is ContentDetailsAction.TrackSelectClick.AudioTrackClick -> handleTrackPlayRequest(selectTrack.track)
        is ContentDetailsAction.TrackSelectClick.TextTrackClick -> handleReaderNavigation(selectTrack.track)
        is ContentDetailsAction.TrackSelectClick.VideoTrackClick -> handleLinkClick(selectTrack.track.link)
    }

    /** The row's end icon marks the story's track listened, or unmarks it. */
    fun handleContentEndClick(content: AuthorInfo) {
        // Only stories have this action; other content is ignored.
        val story = content as? Story ?: return
        // A track is unmarked only when it is known to be listened; a null track or `isListened ==
        // false` marks it.
        val type = if (story.effectiveTrackPrimaryAudio?.isListened == true) MarkTrackAction.MarkType.UNMARK else MarkTrackAction.MarkType.MARK
        collectInScope(markTrackAction.doAction(story, type)) { result -> showResult(result) { it.clause } }
    }

    suspend fun handleContentMetaClick(content: ContentItem) {
        // The analytics source follows the clicked item's own type, not this page's type.
        val source = when (content.contentType) {
            ContentType.AUTHOR -> analytics.ContentType.AuthorDetails
            ContentType.CATEGORY -> analytics.ContentType.CategoryDetails
            ContentType.COLLECTION -> analytics.ContentType.CollectionDetails
            ContentType.STORY -> analytics.ContentType.StoryDetails
        }
        // The details are fetched before any navigation. Only meta links then open a URL; other
        // meta items only produce this fetch.
        contentApi.fetchDetails(content.id, source, configuration.id)
        if (content is ContentItem.ContentMetaLink) handleLinkClick(content.link)
    }

    fun handleToolbarLikeRequest() {
        val item = content ?: return
        collectInScope(markContentAction.doAction(item)) { result -> showResult(result) { it.message } }
    }

    suspend fun showRateDialogAsync() {
        val item = content ?: return
        // An unrated item opens the dialog at rating 0. The dialog is tied to this page's
        // configuration, not to the loaded item's reference.
        val result = showRateDialogAction.execute(
            ShowRateDialogAction.Configuration(
                titleResId = Strings.rateDialogTitle,
                currentRating = item.userRating ?: 0,
                contentType = configuration.contentType,
                contentId = configuration.id,
            ),
        )
        // Only failures are shown; a completed or cancelled dialog is silent.
        if (result is Result.Failure<*>) messageDisplayer.showError(result.error.message)
    }

    fun rateContent(rating: Int) {
        val params = RateContentAction.Params(configuration.contentType, configuration.id, rating)
        // The success message is taken from the result's `buttons`.
        collectInScope(rateContentAction.doAction(params)) { result -> showResult(result) { it.buttons } }
    }

    /**
     * A completed result shows the text the selector picks from it, and a failure shows the error
     * message. Any other result, such as one still in progress, shows nothing. The cast relies on
     * `Completed` holding a `T`.
     */
    private fun <T> showResult(result: Result<T>, message: (T) -> app.text.Clause) {
        when (result) {
            is Result.Completed<*> -> @Suppress("UNCHECKED_CAST") messageDisplayer.showMessage(message(result.result as T))
            is Result.Failure<*> -> messageDisplayer.showError(result.error.message)
            else -> Unit
        }
    }

    /** The toolbar's "more": the content's legal info sheet (the source takes the content's id). */
    suspend fun showInfoDialog() {
        // Suspends until the bundle stops loading, so the sheet never opens on a loading state.
        // The value passed on may be a loaded bundle or an error.
        val info = contentBundleSource.observeBundle(configuration.id).first { !it.isLoading }
        bottomDialog.show(dialogs.legalInfoDialog(info))
    }

    /**
     * The clicked id is not used; every open bottom dialog is closed.
     */
    fun handleListItemClick(id: String) = bottomDialog.dismissAll()

    /**
     * There is one request per story that has a primary audio track; stories without one are
     * skipped. The set drops duplicate requests.
     */
    private val downloadRequests: Set<DownloadRequest>
        get() = stories.mapNotNull { story ->
            story.effectiveTrackPrimaryAudio?.let { DownloadRequest(it.id, story.id, story.title) }
        }.toSet()

    /** Downloaded content is removed at once; otherwise the download is confirmed in a dialog first. */
    suspend fun handleToolbarDownloadRequest() {
        // With nothing to download the button does nothing.
        val requests = downloadRequests.ifEmpty { return }
        // Removal happens only when every request's track is `Completed`. For example, 3 tracks
        // with 2 completed open the confirm dialog, and a track with no entry in the map counts as
        // not completed.
        if (requests.all { currentState.downloadState[it.trackId] == DownloadState.Completed }) {
            toggleDownloadCollectionAsync(download = false)
        } else {
            bottomDialog.show(dialogs.downloadConfirmDialog())
        }
    }

    suspend fun toggleDownloadCollectionAsync(download: Boolean) {
        val requests = downloadRequests
        // Removal returns right away and needs no result handling.
        if (!download) return trackDownloader.removeTracksDownload(requests.map { it.trackId }.toSet())
        when (val result = trackDownloader.startBatchTracksDownload(requests)) {
            is TrackDownloader.DownloadResult.Error -> messageDisplayer.showError(result.error.message)
            // Downloads are premium: the access check shows its sign-in or paywall popups.
            is TrackDownloader.DownloadResult.UserNotPremium -> contentAccess.checkAccess(showPopups = true)
            else -> Unit
        }
    }
}

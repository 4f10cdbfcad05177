/*
 * Gives the search screen its names for shared adapters, mappers, repositories and destinations,
 * mostly forwarding arguments unchanged. A few members decide something. The download-state
 * mapping picks a ui state, and the filtered story stream forces a refresh and keeps only content
 * and error. The layout mode property can be set but not read.
 */
package app.fenrania.mobile.feature.search.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.banner.ui.NestedListAdapter
import app.flow.DispatcherProvider
import app.fenrania.mobile.framework.uikit.components.views.SearchBar
import app.fenrania.mobile.feature.search.ui.SearchContract.UiEvent
import layout.StorySpanSizeLookup
import app.banner.ui.FullscreenStateAdapter.Model
import app.feature5.Processor
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.player.ui.DownloadState as UiDownloadState
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import content.interactor.StoryRepository
import content.kind.AuthorInfo
import content.kind.ContentRef
import content.kind.ContentType
import data.RefreshStrategy
import display.MessageDisplayer
import download.model.DownloadState
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.StatusItemMapper
import image.Image
import itemsource.PlayStateObservable
import itemsource.PlayStateObservable.AudioItemPlayState
import kotlinx.coroutines.flow.map
import layout.LayoutMode
import rating.MarkContentAction
import spacing.Box

// The search screen calls the shared pieces under these names and forms.

internal object FullscreenStateAdapter {
    operator fun invoke(delegates: List<DelegateAdapter<out ListItem, out DelegateViewHolder>>) = NestedListAdapter(delegates)

    object FullscreenStateModel {
        // A null padding becomes Box(), and buttonText is always null, so this model carries no
        // button text.
        operator fun invoke(listId: String, icon: Image, title: Clause, description: Clause, padding: Box?, height: Model.Height) =
            Model(listId = listId, image = icon, title = title, description = description, buttonText = null, height = height, box = padding ?: Box())

        object Height {
            val MATCH_PARENT = Model.Height.MATCH_PARENT
        }
    }
}

fun Clause.Companion.TextLocalisedClause(titleRes: Int) = Clause.TextLocalisedClause(resId = titleRes)

fun ListItem.toItemList() = listOf(this)

/**
 * Completed maps to Downloaded, Downloading keeps its progress, and Pending shows as
 * Downloading(0). Any other state maps to NotDownloaded. For example, Downloading with progress 40
 * becomes Downloading(40).
 */
fun DownloadState.stateOf(): UiDownloadState = when (this) {
    is DownloadState.Completed -> UiDownloadState.Downloaded
    is DownloadState.Downloading -> UiDownloadState.Downloading(progress)
    is DownloadState.Pending -> UiDownloadState.Downloading(0)
    else -> UiDownloadState.NotDownloaded
}

fun ContentSectionLoadingMapper.loading(id: String, layoutMode: LayoutMode) = buildStoriesList(id, layoutMode)

fun ContentItemMapper.buildStoriesHeader(padding: Box, downloadStates: List<ListItem>) = buildStoriesHeader(padding, downloadStates)

/**
 * Renames the arguments to the mapper's own names: layoutMode becomes storiesLayout and
 * downloadStates becomes downloadState.
 */
fun ContentItemMapper.mapStories(
    stories: List<Story>, layoutMode: LayoutMode, playState: AudioItemPlayState?,
    downloadStates: Map<String, UiDownloadState>, source: StatusItemMapper.Source,
) = mapStories(stories = stories, storiesLayout = layoutMode, playState = playState, downloadState = downloadStates, source = source)

fun MessageDisplayer.showSuccess(message: Clause) = showText(message)

fun PlayStateObservable.observe() = observePlayState()

operator fun MarkContentAction.invoke(content: AuthorInfo) = doAction(content)

/**
 * Suspends until process returns, passing the stories, index and filter through unchanged.
 */
suspend fun Processor.play(stories: List<Story>, initialIndex: Int, filterRequest: StoryFilterRequest) =
    process(stories, initialIndex, filterRequest)

// storyIds: the collection whose stories a collection's play icon asks for (the view model passes the collection's id).
fun StoryFilterRequest(query: String? = null, storyIds: Set<String>? = null) =
    StoryFilterRequest(contentCollections = storyIds, searchQuery = query)

/**
 * Either field may be null; the pair carries the content and error from one list emission.
 */
data class StoriesResult(val content: List<Story>?, val error: Throwable?)

/**
 * Every call asks for ForceRefresh and maps each emission to a StoriesResult that holds only its
 * content and error.
 */
fun StoryRepository.observeStoriesFiltered(filterRequest: StoryFilterRequest) =
    observeStoriesList(filterRequest, RefreshStrategy.ForceRefresh).map { StoriesResult(it.content, it.error) }

val AuthorInfo.author: ContentRef get() = reference

val ContentRef.contentType: ContentType get() = type

/**
 * Lets callers write Configuration.CREATOR(id, type) to build a configuration.
 */
operator fun ContentDetailsDestination.Configuration.CREATOR.invoke(contentId: String, contentType: ContentType) =
    ContentDetailsDestination.Configuration(id = contentId, contentType = contentType)

fun ContentDetailsDestination(config: ContentDetailsDestination.Configuration) = ContentDetailsDestination(configuration = config)

/**
 * Star-projects the view model's state type, so search code can dispatch UiEvents without naming
 * that type.
 */
typealias ContentDetailsViewModel = app.viewmodel.ContentDetailsViewModel<*, UiEvent>

/**
 * accept, onEvent and send all forward the event to dispatch.
 */
fun ContentDetailsViewModel.accept(event: UiEvent) = dispatch(event)

fun ContentDetailsViewModel.onEvent(event: UiEvent) = dispatch(event)

fun SearchBar.focusChanges() = focusChanges

fun SearchBar.closeClicks() = closeClicks

fun SearchBar.queryChanges() = queryChanges

fun SearchBar.clearClicks() = clearClicks

val DispatcherProvider.background get() = computation

/**
 * This property is write-only: setting it calls updateLayoutMode, and reading it always throws
 * UnsupportedOperationException.
 */
var StorySpanSizeLookup.layoutMode: LayoutMode
    get() = throw UnsupportedOperationException()
    set(value) = updateLayoutMode(value)

/**
 * Returns the model's parcel typed as Any?.
 */
val app.banner.ui.SizedAdapter.SizedModel.item: Any? get() = parcel

fun ContentDetailsViewModel.send(event: UiEvent) = dispatch(event)

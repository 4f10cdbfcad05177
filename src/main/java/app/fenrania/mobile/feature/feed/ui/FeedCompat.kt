/*
 * Extension functions and properties that let the feed, content pages and view model call shared
 * mappers, stores, state and actions under the names they use. Most of them forward their
 * arguments unchanged. A few reshape the call: `errorItem` flips its size flag, `PagedData`
 * renames its key extractor, `Flow.value` reads a replay cache, and `MarkContentAction.run` turns
 * results into simple actions.
 */
package app.fenrania.mobile.feature.feed.ui

import actions.SimpleAction
import adapter.ListItem
import analytics.AnalyticsSource
import analytics.ContentApi
import app.common.result.Result
import app.content.di.FirstRunStore
import app.content.di.StoriesLayoutStore
import app.feature5.Processor
import app.fenrania.mobile.feature.feed.ui.FeedContract.DomainState
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.pagination.Page
import app.pagination.PageParams
import content.kind.AuthorInfo
import app.banner.ui.ActionAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import rating.MarkContentAction
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.pagination.PagedData
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.content2.ContentMeta
import data.LoadState
import data.fold
import factories.ContentItemMapper
import factories.ContentSectionLoadingMapper
import factories.StatusItemMapper
import itemsource.PlayStateObservable.AudioItemPlayState
import layout.LayoutMode
import sizing.Height
import sizing.Width
import spacing.Box

// The feed's list builder calls the shared mappers under these names.
fun <T, R> LoadState<T>.fold(ifLoading: () -> List<R>, onSuccess: (T, Throwable?) -> List<R>, onError: (Throwable) -> List<R>) =
    fold(ifLoading, onSuccess, onError)

/**
 * When no style is given, the localised text uses the default style.
 */
fun Clause.Companion.Resource(resId: Int, style: TextStyle = TextStyle.Default) = Clause.TextLocalisedClause(resId, style = style)

/**
 * A clickable style carries the click data that its click will report.
 */
fun TextStyle.Companion.Clickable(clickData: ClickData) = TextStyle.Click(clickData)

fun Box.withMargins(all: Int) = setMargins(all)

/**
 * True only when categories is neither null nor empty.
 */
fun StoryFilterRequest.hasCategories() = !categories.isNullOrEmpty()

/**
 * The mapper's flag is the negation of `ofSmallSize`, so `ofSmallSize = true` passes false and
 * `ofSmallSize = false` passes true.
 */
fun StatusItemMapper.errorItem(throwable: Throwable, ofSmallSize: Boolean, overlap: Box, onClickCommand: Any?) =
    errorItem(throwable, !ofSmallSize, overlap, onClickCommand)

/**
 * This overload, which takes a layout mode, builds a loading stories list. The one below, which
 * takes a size, builds a card list and defaults to 128 by 128.
 */
fun ContentSectionLoadingMapper.loadingSection(id: String, layoutMode: LayoutMode) = buildStoriesList(id, layoutMode)

fun ContentSectionLoadingMapper.loadingSection(id: String, width: Width = Width.WIDTH_128, height: Height = Height.HEIGHT_128) =
    buildCardList(id, width, height)

fun ContentItemMapper.buildStoriesHeader(overlap: Box, menuItems: List<ListItem>) = buildStoriesHeader(overlap, menuItems)

fun <T> ContentItemMapper.mapPaginatedData(
    data: PagedData<T, *>, loadingItemsProvider: () -> List<ListItem>, errorItemsProvider: (Throwable) -> List<ListItem>,
    mapContent: (List<T>) -> List<ListItem>,
) = mapPaginatedData(data, loadingItemsProvider, errorItemsProvider, mapContent)

fun ContentItemMapper.mapStories(
    stories: List<Story>, layout: LayoutMode, isFiltered: Boolean, onClick: Any?, playState: AudioItemPlayState?,
    downloadStates: Map<String, DownloadState>, source: StatusItemMapper.Source, contentMeta: LoadState<ContentMeta>?, onReset: Any?,
) = mapStories(stories, layout, isFiltered, onClick, playState, downloadStates, source, contentMeta, onReset)

// The view model reads the current state as `state.value`, and the state as `it` inside its updates.
val Flow<DomainState>.value: DomainState get() = (this as SharedFlow<DomainState>).replayCache.first()

/**
 * Returns the state itself. The precondition of the `value` getter above is a `SharedFlow` with at
 * least one replayed value; otherwise the cast or `first()` throws.
 */
val DomainState.it: DomainState get() = this

/**
 * These four read and write the stores' properties directly, with no checks.
 */
fun FirstRunStore.isFirstRun() = isFirstRun

fun FirstRunStore.setFirstRun(value: Boolean) { isFirstRun = value }

fun StoriesLayoutStore.getStoriesLayout() = storiesLayout

fun StoriesLayoutStore.setStoriesLayout(layout: LayoutMode) { storiesLayout = layout }

/**
 * The key extractor becomes the paged data's uniquifier.
 */
fun <T, P : PageParams> PagedData(pages: List<Page<T, P>>, keyExtractor: (List<T>) -> List<T>) = PagedData(pages, uniquifier = keyExtractor)

suspend fun Processor.process(items: List<Story>, startIndex: Int, query: StoryFilterRequest) = process(items, startIndex, query)

/**
 * A click is reported as a details fetch for the item, with its analytics source and name.
 */
suspend fun ContentApi.trackClick(id: String, source: AnalyticsSource, name: String?) = fetchDetails(id, source, name)

fun ExternalDestinationCommandsFactory.createDestination(link: String) = getViewUrlCommand(link)

/**
 * Completed maps to `Completed` with its result, and Failure to `Failure` with its error. Every
 * other result becomes `Pending`, so the flow emits exactly one action per result.
 */
fun MarkContentAction.run(content: AuthorInfo): Flow<SimpleAction<MarkContentAction.Output>> = doAction(content).map {
    when (it) {
        is Result.Completed -> SimpleAction.Completed(it.result)
        is Result.Failure -> SimpleAction.Failure(it.error)
        else -> SimpleAction.Pending
    }
}

/**
 * The output's `id` is its message clause.
 */
val MarkContentAction.Output.id: Clause get() = message

/**
 * The item's id is its list id.
 */
val ActionAdapter.ActionItemModel.id get() = listId

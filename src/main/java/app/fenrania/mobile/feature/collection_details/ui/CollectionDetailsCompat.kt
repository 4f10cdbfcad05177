/*
 * Thin shims that give the collection details screen the names it calls on UI kit, filter,
 * pagination, navigation and analytics types. Most entries forward their arguments unchanged to a
 * member, renamed or with a named argument. The rest build a model from positional values or
 * expose a property under another name.
 */
package app.fenrania.mobile.feature.collection_details.ui

import adapter.DelegateAdapter
import analytics.ContentApi
import app.banner.ui.ActionAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SizedAdapter
import app.banner.ui.SubHeaderDelegate
import app.catalog.ContentCollection
import app.catalog.ContentItem
import app.feature5.Processor
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.filter2.FilterModel
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.pagination.Page
import app.pagination.PageParams
import app.pagination.PagedData
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import content.kind.AuthorInfo
import display.MessageDisplayer
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import image.Image
import itemsource.PlayStateObservable
import itemsource.PlayStateObservable.AudioItemPlayState
import layout.LayoutMode
import layout.StorySpanSizeLookup
import palette.ColorToken
import rating.MarkContentAction
import sizing.Height
import sizing.Width
import spacing.Box
import spacing.BoxColor
import content.kind.ContentType as ContentKind
import analytics.ContentType as AnalyticsContentType
import app.filter2.copy
import app.filter2.favoritesOnly

// The collection details screen calls these members under these names.
fun PlayStateObservable.playState() = observePlayState()

// The fragment collects its UI state as collectTillHide(flow, ::render).
fun <T> app.fenrania.mobile.framework.arch.fragment.BaseFragment.collectTillHide(
    flow: kotlinx.coroutines.flow.Flow<T>, block: suspend (T) -> Unit,
) = observe(flow, block)

// Presenter
fun ListItemFactory.createPlayableItem(
    catalogContentInfo: ContentCollection, geometry: Height, fillWidth: Width, image: Image?, spaceInfo: Box, content: Any?,
    playState: AudioItemPlayState?,
) = createPlayableItem(catalogContentInfo, geometry, fillWidth, image, spaceInfo, content, playState)

/**
 * Forwards the same arguments in the same order to the factory's collection item builder.
 */
fun ListItemFactory.createCollectionItem(
    catalogContentInfo: ContentItem, spaceInfo: Box, collection: Any?, image: Image?, geometry: Height, fillWidth: Width,
) = createCollectionItem(catalogContentInfo, spaceInfo, collection, image, geometry, fillWidth)

/**
 * The action becomes the error item's payload, so a click on the error row carries it back.
 */
fun StatusItemMapper.errorItem(error: Throwable, action: Any?) = errorItem(error, payload = action)

/**
 * Builds the loading placeholders by way of the story-list loader, keyed by the given id.
 */
fun ContentSectionLoadingMapper.createLoadingItems(id: String, layoutMode: LayoutMode) = buildStoriesList(id, layoutMode)

/**
 * Builds a sub-header model with the given id as its listId.
 */
fun SubHeaderModel(id: String, startLabel: Clause, endItem: SubHeaderDelegate.Model.EndItem?, headerStyle: SubHeaderDelegate.Model.HeaderStyle) =
    SubHeaderDelegate.Model(listId = id, startLabel = startLabel, endItem = endItem, headerStyle = headerStyle)

object CollectionBoxColor {
    // Resolves a palette token to a theme attribute colour through the token's attr.
    fun Token(token: ColorToken) = BoxColor.ColorAttr(token.attr)
}

// The list shows favorites only while the filter says so; the view model flips it as "expanded".
val FilterModel.isFavoriteOnly get() = favoritesOnly
/**
 * Reads the same flag as isFavoriteOnly, so "expanded" and "favorites only" can never disagree.
 */
val FilterModel.isExpanded get() = favoritesOnly
/**
 * For example, copy(isExpanded = true) returns a filter with favoritesOnly = true.
 */
fun FilterModel.copy(isExpanded: Boolean) = copy(favoritesOnly = isExpanded)

// View model
val AuthorInfo.info get() = reference

/**
 * Lets callers write Configuration.CREATOR(id, type) to build a destination configuration with the
 * type as its contentType.
 */
operator fun ContentDetailsDestination.Configuration.CREATOR.invoke(id: String, type: ContentKind) =
    ContentDetailsDestination.Configuration(id = id, contentType = type)

suspend fun ContentApi.fetchDetails(id: String, type: AnalyticsContentType, query: String?) = fetchDetails(id, type, query)

/**
 * Turns a link into the navigation command that opens it as a view URL.
 */
fun ExternalDestinationCommandsFactory.toScreen(link: String) = getViewUrlCommand(link)


/**
 * Exposes the mark action's message as its model.
 */
val MarkContentAction.Output.model get() = message

suspend fun Processor.process(stories: List<Story>, position: Int, request: StoryFilterRequest) = process(stories, position, request)

/**
 * The transform is passed as the uniquifier, which is applied to the page items.
 */
fun <T, P : PageParams> PagedData(items: List<Page<T, P>>, transform: (List<T>) -> List<T>) = PagedData(items, uniquifier = transform)

// Fragment
fun StorySpanSizeLookup(getPart: (Int) -> Any?, predicate: (Any?) -> Boolean, layoutMode: LayoutMode?) =
    StorySpanSizeLookup(getPart, predicate, layoutMode)

/**
 * Builds the sub-header delegate over the given adapters.
 */
fun SticksHeaderAdapterDelegate(adapters: List<DelegateAdapter<*, *>>) = SubHeaderDelegate(adapters)

val Toolbar.navigationClicks get() = getBackClicks()
val ActionAdapter.clicks get() = getClickRelay()
/**
 * Content, favorite and play-collection clicks are the adapter's item, info and play click streams
 * under screen names.
 */
val SizedAdapter.contentClicks get() = itemClicks
val SizedAdapter.favoriteClicks get() = infoClicks
val SizedAdapter.playCollectionClicks get() = playClicks
/**
 * Both payload properties read the model's parcel, the object a click hands back.
 */
val SizedAdapter.SizedModel.payload get() = parcel
val FullscreenStateAdapter.Model.payload get() = parcel

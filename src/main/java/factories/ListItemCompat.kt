/*
 * Each property here either renames a field or derives a flag from subscription levels, and each
 * function forwards to a member or extension on the same receiver, some renaming, reordering or
 * fixing arguments on the way.
 */
package factories

import access.AccessLevel
import app.banner.ui.SizedAdapter
import app.catalog.Author
import app.catalog.ContentItem
import app.download2.Rating
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import content.kind.MetaHighlightingType
import image.Image
import itemsource.PlayStateObservable.AudioItemPlayState
import sizing.Height
import sizing.Width
import spacing.Box
import spacing.BoxColor
import track.TrackAudio
import track.TrackText
import track.TrackVideo
import app.audio.AudioItem
import app.content2.ContentItem.ContentMetaLink
import app.catalog.ContentCollection
import app.fenrania.mobile.feature.player.ui.DownloadState
import spacing.BoxFactory
import app.legal.ContentLegalInfoItem
import data.LoadState
import data.fold
import adapter.ListItem
import app.pagination.PagedData

// The list builders read the domain and UI types under these names.
val Story.effectiveTrackPrimaryAudio: TrackAudio? get() = trackPrimaryAudioOverride ?: trackPrimaryAudio
val Story.imageUrl: String get() = images
/**
 * A story is premium when any of its subscription levels has the id "premium"; an empty level list
 * gives false.
 */
val Story.isPremium: Boolean get() = subscriptionLevels.any { it.id == "premium" }
/**
 * Same test with the "preview" id; both flags are computed separately, so a story holding both
 * levels is premium and preview at once.
 */
val Story.isPreview: Boolean get() = subscriptionLevels.any { it.id == "preview" }
/**
 * Three-valued: null when meta or its highlighting is missing, true for Promo, false for any other
 * highlighting type.
 */
val Story.isFeatured: Boolean? get() = meta?.highlighting?.let { it == MetaHighlightingType.Promo }
/**
 * The rating's value is its average, ratingAverage.
 */
val Rating.value: Double get() = ratingAverage
val ContentItem.imageUrl: String get() = image
val ContentItem.count: Int get() = storiesCount
/**
 * Same preview test as for stories, applied to catalog items.
 */
val ContentItem.isPreview: Boolean get() = subscriptionLevels.any { it.id == "preview" }
/**
 * Authors use hasPremiumLevel rather than the id test that stories use.
 */
val Author.isPremium: Boolean get() = hasPremiumLevel()
/**
 * True when any level has the id "free"; isPremium and isFree are separate checks and may both be
 * false.
 */
val Author.isFree: Boolean get() = subscriptionLevels.any { it.id == "free" }
val TrackAudio.imageUrl: String get() = image
val TrackText.imageUrl: String get() = image
val TrackText.duration get() = estimatedTimeReading
/**
 * A text track counts as listened once it has been read, so text and audio items both answer
 * isListened.
 */
val TrackText.isListened: Boolean get() = isRead
val TrackVideo.imageUrl: String get() = image
val AudioItem.isListened: Boolean get() = listened
val ContentMetaLink.imageUrl: String get() = image
/** Content meta links carry no access level. */
val ContentMetaLink.access: AccessLevel? get() = null
val AudioItemPlayState.storyId: String get() = itemId
/**
 * status and state both return the same playState value.
 */
val AudioItemPlayState.status get() = playState
val AudioItemPlayState.state get() = playState
/**
 * Passes filterRequest through, null included.
 */
val AudioItemPlayState.queue: StoryFilterRequest? get() = filterRequest
/**
 * Exposes contentCollections under the name sourceIds; null passes through.
 */
val StoryFilterRequest.sourceIds: Set<String>? get() = contentCollections

/**
 * Declared on Clause.Companion so callers write Clause.LocalisedClause(...) as if it were a
 * constructor; color defaults to null.
 */
fun Clause.Companion.LocalisedClause(resId: Int, color: BoxColor? = null) = Clause.TextLocalisedClause(resId, color)
/**
 * Same pattern for plural text: resId, quantity and args pass through unchanged.
 */
fun Clause.Companion.PluralClause(resId: Int, quantity: Int, args: List<Any>) = Clause.TextLocalisedPluralClause(resId, quantity, args)

/**
 * Arguments are remapped: padding is passed as innerSizeDp and progress as paddingDp, and the
 * target's second parameter is always given null.
 */
fun Image.LayeredImage.Factory.createSimple(drawableRes: Int? = null, bgColor: BoxColor, iconSize: Float? = null, padding: Float, progress: Float) =
    createSimple(drawableRes, null, bgColor, iconSize, innerSizeDp = padding, paddingDp = progress)

/**
 * Forwards every parameter to SizedModel positionally in declaration order, so a parameter added
 * or moved here must match the constructor's order; by default there is no badge, overlay,
 * trailing image or icon, one title line, 32 extra padding and an empty Box().
 */
fun SizedAdapter.Companion.Item(
    id: String, payload: Any?, title: Clause, badge: SizedAdapter.Accessory? = null, subtitle: Clause?,
    overlayImage: Image? = null, overlayText: Clause? = null, trailingImage: Image? = null, image: Image, icon: Image? = null,
    emphasized: Boolean = false, size: SizedAdapter.Size, height: Height, width: Width, box: Box = Box(),
    titleMaxLines: Int = 1, extraPadding: Int = 32,
) = SizedAdapter.SizedModel(id, payload, title, badge, subtitle, overlayImage, overlayText, trailingImage, image, icon,
    emphasized, size, height, width, box, titleMaxLines, extraPadding)

fun BoxFactory.createRowBox(position: Int, total: Int, boxPosition: Box.BoxPosition) = createRowBox(position, total, boxPosition)
fun BoxFactory.createColumnBox(position: Int, total: Int, boxPosition: Box.BoxPosition) = createColumnBox(position, total, boxPosition)
fun BoxFactory.createBox(position: Int, spanCount: Int, total: Int) = createBox(position, spanCount, total)
/**
 * Content items become collection rows: the call goes to createCollectionItem with the same
 * arguments.
 */
fun ListItemFactory.createContentItem(item: ContentItem, box: Box, payload: Any?) = createCollectionItem(item, box, payload)
/**
 * Collections become playable rows; the named arguments map playState to the target's state
 * parameter.
 */
fun ListItemFactory.createContentCollectionItem(item: ContentCollection, box: Box, payload: Any?, playState: AudioItemPlayState?) =
    createPlayableItem(item, box = box, payload = payload, state = playState)
fun ListItemFactory.createStoryItem(listId: String, story: Story, box: Box, isPlaying: Boolean, downloadState: DownloadState) =
    createCompactStoryItem(listId, story, box, isPlaying, downloadState)
fun ListItemFactory.createStoryGridItem(listId: String, story: Story, box: Box, isPlaying: Boolean, downloadState: DownloadState) =
    createStoryItem(listId, story, box, isPlaying, downloadState)
fun ListItemFactory.createStoryItem(id: String, item: Story, box: Box, isPlaying: Boolean, downloadState: DownloadState, width: Width = Width.STRETCH) =
    createStoryItem(id, item, box, isPlaying, downloadState, width)
fun ListItemFactory.createTrackItem(item: Story, audio: TrackAudio, isItemPlay: Boolean, downloadState: DownloadState?) =
    createTrackItem(item, audio, isItemPlay, downloadState)
fun ListItemFactory.createAlbumItem(track: TrackVideo, applyBox: Box) = createAlbumItem(track, applyBox)
/**
 * The header comes second here and is handed to prependItem on the list itself.
 */
fun ContentItemMapper.prependItem(items: List<ListItem>, header: ListItem) = items.prependItem(header)
fun ContentItemMapper.buildStoriesHeader(box: Box, menu: List<ListItem>) = buildStoriesHeader(box, menu)
fun <T> ContentItemMapper.mapPaginatedData(
    paginatedState: PagedData<T, *>, emptyProvider: () -> List<ListItem>, errorHandler: (Throwable) -> List<ListItem>,
    mapItems: (List<T>) -> List<ListItem>,
) = mapPaginatedData(paginatedState, emptyProvider, errorHandler, mapItems)
fun <T, R> LoadState<T>.fold(onEmpty: () -> List<R>, onData: (T, Throwable?) -> List<R>, onError: (Throwable) -> List<R>) =
    fold(onEmpty, onData, onError)
/**
 * fullWidth is the inverse of isCompact, so a compact caller gets fullWidth = false.
 */
fun StatusItemMapper.errorItem(throwable: Throwable, isOffline: Boolean, isCompact: Boolean) = errorItem(throwable, fullWidth = !isCompact)
/**
 * Kotlin property names over the Java-style getters; only link may be null.
 */
val ContentLegalInfoItem.title: String get() = getTitle()
val ContentLegalInfoItem.description: String get() = getDescription()
val ContentLegalInfoItem.link: String? get() = getLink()

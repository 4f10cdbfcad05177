/*
 * Adapts the content details screen to the UI kit and domain types. Extension functions and
 * properties rename members such as click flows, component accessors and model fields. Small
 * factory objects build UI kit models with default values. The Companion functions on
 * ContentDetailsAction turn a clicked model or click data into a contract action, or null when the
 * click maps to none; in each when, the first matching branch wins. fold and aggregateState reduce
 * load and download states to what the screen shows.
 */
package app.fenrania.mobile.feature.content_details.ui

import adapter.ListItem
import androidx.fragment.app.Fragment
import app.banner.ui.ContentHeaderDelegate
import app.catalog.AuthorSocial
import app.download2.Rating
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.fenrania.mobile.feature.player.ui.aggregateState
import app.story.model.StoryDetails
import app.text.TextStyle
import ext.applyBoxToList
import ext.combineWithDefaults
import spacing.BoxItem
import content.kind.Titled
import data.LoadState
import download.model.DownloadSourceState
import factories.ContentSectionLoadingMapper
import factories.ListItemFactory
import factories.StatusItemMapper
import image.Image
import image.Transform
import itemsource.PlayStateObservable
import spacing.Box
import app.banner.ui.ActionAdapter
import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.BoxRowDelegate
import app.banner.ui.BoxRowDelegate.Model as BoxRowModel
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.NestedListAdapter
import app.banner.ui.RatingBarAdapter
import app.banner.ui.SizedAdapter
import app.banner.ui.TitledBoxAdapter
import app.banner.ui.TrackSelection
import app.catalog.Author
import app.content2.ContentItem
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.story.model.Story
import app.text.ClickData
import app.text.Clause
import app.ui.ext.dpToPx
import content.kind.AuthorInfo
import contentdetails.factory.ContentDetailsComponent
import download.ui.DownloadAdapter
import factories.FeatureState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import layout.LayoutMode
import layout.StorySpanSizeLookup
import track.TrackAudio
import track.TrackText
import track.TrackVideo

// HandleUiEvent reads the clicked rows and contents under these names.
internal fun ActionItemModel.downcast() = listId
/**
 * Both downcast forms return the row's listId, the id the click handler checks.
 */
internal fun BoxRowModel.downcast() = listId
internal fun AuthorInfo.relationContent() = this
/**
 * The cast throws a ClassCastException unless this info is a Story.
 */
internal val AuthorInfo.story: Story get() = this as Story

// The fragment reads the component, the adapters' click flows and the toolbar under these names.
internal val ContentDetailsComponent.viewModelFactory get() = viewModelFactory()
/**
 * Each property calls the component's accessor of the same name.
 */
internal val ContentDetailsComponent.configuration get() = configuration()
internal val ContentDetailsComponent.plugins get() = plugins()
internal val ContentDetailsComponent.bottomDialog get() = bottomDialog()
/**
 * requireContext throws when the fragment is not attached, so call this only while it is attached.
 */
internal fun Fragment.dpToPx(dp: Int) = requireContext().dpToPx(dp.toFloat())
/**
 * A null title becomes an empty text clause, so the old title is cleared rather than kept.
 */
internal fun Toolbar.setTitle(title: Clause?) = setTitle(title ?: Clause.TextClause(""))
/**
 * Every back press becomes one BackClick action.
 */
internal fun Toolbar.backClicks() = getBackClicks().map { ContentDetailsAction.BackClick }
internal fun StorySpanSizeLookup.setLayoutMode(mode: LayoutMode) = updateLayoutMode(mode)
/**
 * Null is never treated as a non-story item; any other item is judged by NonStoryItemFilter.
 */
internal fun isNonStoryItem(item: Any?) = item != null && NonStoryItemFilter(item)
/**
 * Each action-row click is wrapped in ActionClick with the clicked model.
 */
internal fun ActionAdapter.defaultClicks() = getClickRelay().map { ContentDetailsAction.ActionClick(it) }
internal fun FullscreenStateAdapter.clicks() = clicks
internal fun TitledBoxAdapter.clicks() = clicks
internal val TitledBoxAdapter.TitledBoxModel.payload get() = parcel
internal fun BoxRowDelegate.clicks() = clicks
/**
 * Each new rating value becomes a RatingChanged action.
 */
internal fun RatingBarAdapter.ratingFlow() = ratingFlow.map { ContentDetailsAction.RatingChanged(it) }
internal fun SizedAdapter.itemClicks(): Flow<SizedAdapter.SizedModel> = itemClicks
/**
 * Action and secondary clicks are the adapter's play and info click streams.
 */
internal fun SizedAdapter.actionClicks(): Flow<SizedAdapter.SizedModel> = playClicks
internal fun SizedAdapter.secondaryClicks(): Flow<SizedAdapter.SizedModel> = infoClicks
/**
 * The track selection's link clicks, typed as Any? so they can be passed to ViewEvent.
 */
internal fun TrackSelection.events(): Flow<Any?> = linkClickFlow
internal fun DownloadAdapter.clicks() = clickEvents().map { ContentDetailsAction.ToolbarDownloadClick }
/** The content card: its centre icon plays, its text spans (authors, rating) are view events. */
internal fun ContentHeaderDelegate.clicks() = firstButtonClicks.map { ContentDetailsAction.HeaderPlayClick }
/**
 * Header item clicks, typed as Any? for ViewEvent, which reads their ClickData parcel.
 */
internal fun ContentHeaderDelegate.events(): Flow<Any?> = itemClicks

// The fragment's click forms, mapped onto the contract's actions (null: nothing to do).
internal fun ContentDetailsAction.Companion.ToolbarActionClick(item: ActionItemModel): ContentDetailsAction? = when (item.listId) {
    "LIST_ID_TOOLBAR_ACTION_DOWNLOAD" -> ContentDetailsAction.ToolbarDownloadClick
    "LIST_ID_TOOLBAR_ACTION_LIKE" -> ContentDetailsAction.ToolbarLikeClick
    "LIST_ID_TOOLBAR_ACTION_MORE" -> ContentDetailsAction.ToolbarMoreClick
    else -> null
}
/**
 * Returns BackToFeedClick only when the parcel is the BACK_TO_FEED exit; any other model gives
 * null.
 */
internal fun ContentDetailsAction.Companion.PageClick(model: FullscreenStateAdapter.Model): ContentDetailsAction? =
    ContentDetailsAction.BackToFeedClick.takeIf { model.parcel == ContentDetailsContract.ContentDetailsExit.BACK_TO_FEED }
/**
 * Returns ErrorRefreshClick only for the general error row; any other full-screen state gives
 * null.
 */
internal fun ContentDetailsAction.Companion.GeneralErrorClick(model: FullscreenStateAdapter.Model): ContentDetailsAction? =
    ContentDetailsAction.ErrorRefreshClick.takeIf { model.listId == "LIST_ID_GENERAL_ERROR" }
/**
 * Never returns null: an email parcel opens mail, a link parcel opens the link, and any other
 * parcel, null included, goes on as a menu item click with the whole model.
 */
internal fun ContentDetailsAction.Companion.StateClick(model: BoxRowDelegate.Model): ContentDetailsAction = when (val parcel = model.parcel) {
    is FeatureState.ContentLegalEmailParcel -> ContentDetailsAction.EmailClicked(parcel.email)
    is FeatureState.ContentLegalLinkParcel -> ContentDetailsAction.LinkClicked(parcel.link)
    else -> ContentDetailsAction.ToolbarMenuItemClick(model)
}
internal val ContentDetailsAction.Companion.CancelCacheClick get() = ContentDetailsAction.DownloadDialogCancelClick
internal val ContentDetailsAction.Companion.ConfirmCacheClick get() = ContentDetailsAction.DownloadDialogConfirmClick
/**
 * A click that is not ClickData has a null parcel and gives null. The rating group's id string
 * gives RatingClicked, a TrackText gives StoryReadMoreClick, and an Author gives AuthorClick.
 */
internal fun ContentDetailsAction.Companion.ViewEvent(click: Any?): ContentDetailsAction? = when (val parcel = (click as? ClickData)?.parcel) {
    "LIST_ID_CONTENT_GROUP_RATING_ACTION" -> ContentDetailsAction.RatingClicked
    // The legal sheet's contact address, a link in its description text.
    is FeatureState.ContentLegalEmailParcel -> ContentDetailsAction.EmailClicked(parcel.email)
    is TrackText -> ContentDetailsAction.StoryReadMoreClick(parcel)
    is Author -> ContentDetailsAction.AuthorClick(parcel)
    else -> null
}
/**
 * An audio track starts that track, and any other AuthorInfo starts the content; other parcels
 * give null.
 */
internal fun ContentDetailsAction.Companion.ContentEvent(model: SizedAdapter.SizedModel): ContentDetailsAction? = when (val item = model.parcel) {
    is TrackAudio -> ContentDetailsAction.TrackPlayClick(item)
    is AuthorInfo -> ContentDetailsAction.ContentPlayClick(item)
    else -> null
}
/**
 * AuthorInfo is checked first, so a parcel that is also a ContentItem opens as content rather than
 * as meta.
 */
internal fun ContentDetailsAction.Companion.ContentItemClick(model: SizedAdapter.SizedModel): ContentDetailsAction? = when (val item = model.parcel) {
    is AuthorInfo -> ContentDetailsAction.ContentClick(item)
    is ContentItem -> ContentDetailsAction.ContentMetaClick(item)
    is TrackText -> ContentDetailsAction.TrackSelectClick.TextTrackClick(item)
    is TrackAudio -> ContentDetailsAction.TrackSelectClick.AudioTrackClick(item)
    else -> null
}
/** Videos open from either list; the other items go through ContentItemClick / ShareItemClick. */
internal fun ContentDetailsAction.Companion.ItemClick(model: SizedAdapter.SizedModel): ContentDetailsAction? =
    (model.parcel as? TrackVideo)?.let { ContentDetailsAction.TrackSelectClick.VideoTrackClick(it) }
/**
 * Returns the same action as ContentItemClick for the model.
 */
internal fun ContentDetailsAction.Companion.ShareItemClick(model: SizedAdapter.SizedModel) = ContentItemClick(model)
/**
 * Only AuthorInfo parcels get an end-icon action; others give null.
 */
internal fun ContentDetailsAction.Companion.ItemSecondaryClick(model: SizedAdapter.SizedModel): ContentDetailsAction? =
    (model.parcel as? AuthorInfo)?.let { ContentDetailsAction.ContentEndIconClick(it) }

// The renderer builds the UI kit's models and reads the domain under these names.
internal object ContentCardAdapter {
    /**
     * Header card model with no nested items by default and an icon size of 40.
     */
    fun ContentCardModel(
        id: String, title: Clause, subtitle: Clause?, centralContent: Clause?, icon: Image, buttonPlay: Image?,
        items: List<ListItem> = emptyList(), iconSize: Int = 40,
    ) = ContentHeaderDelegate.Model(id, title, subtitle, centralContent, icon, buttonPlay, items, iconSize)
}

internal object ScrollerAdapter {
    object ScrollerModel {
        object Arrangement { val FLEX = NestedListAdapter.Model.LayoutType.FLEX }

        /**
         * Lays items out in a line by default, and FLEX is exposed for wrapping rows; the default
         * box is Box().
         */
        operator fun invoke(id: String, items: List<ListItem>, arrangement: NestedListAdapter.Model.LayoutType = NestedListAdapter.Model.LayoutType.LINEAR, box: Box = Box()) =
            NestedListAdapter.Model(id, items, arrangement, box)
    }
}

internal object TitledAdapter {
    /**
     * The text size is truncated to an Int, so 14.9f becomes 14.
     */
    fun TitledModel(id: String, title: Clause, box: Box, textSize: Float) = TrackSelection.Model(listId = id, text = title, box = box, textSize = textSize.toInt())
}

internal object RatingBarCompat {
    /**
     * The rating is clamped to 0 to 5, so 7 becomes 5 and -1 becomes 0.
     */
    fun RatingModel(id: String, score: Clause, box: Box, trailing: Int) = RatingBarAdapter.Model(listId = id, topText = score, box = box, rating = trailing.coerceIn(0, 5))
}

internal object DownloadItemCompat {
    fun DownloadItem(id: String, resolvedState: DownloadState, box: Box) = DownloadAdapter.DownloadItem(id, resolvedState, box)
}

internal fun Image.Companion.Url(url: String) = Image.UrlImage(url)
/**
 * Tint and transformation default to null.
 */
internal fun Image.Companion.Resource(id: Int, tintColor: spacing.BoxColor? = null, transformation: Transform? = null) = Image.ResourceImage(id, tintColor, transformation)

internal object BoxPositions {
    // Both background flags default to true.
    fun OutOfBox(overrideBackground: Boolean = true, backgroundWithCornerRadius: Boolean = true) = Box.BoxPosition.OutOfBox(overrideBackground, backgroundWithCornerRadius)
    fun Single() = Box.BoxPosition.Single()
}
/**
 * Lets callers write Box.Position.OutOfBox() or Box.Position.Single().
 */
internal val Box.Companion.Position get() = BoxPositions
/**
 * start and end are passed as the left and right margins.
 */
internal fun Box.withMargins(start: Int, end: Int) = setMargins(0, left = start, right = end)
/**
 * The padding is applied to the result of copy(), and that result is returned.
 */
internal fun Box.withPadding(padding: Int) = copy().apply { setPadding(padding) }

/** Box values are in dp already. */
internal fun Int.dp() = this

/**
 * Builds a clause from a string resource, with no colour and the default style unless given.
 */
internal fun Clause.Companion.ResClause(stringRes: Int, colorRes: spacing.BoxColor? = null, style: TextStyle = TextStyle.Default) =
    Clause.TextLocalisedClause(stringRes, colorRes, style)
internal fun Clause.Companion.TextClause(text: String, colorRes: spacing.BoxColor?) = Clause.TextClause(text, color = colorRes)
internal fun Clause.Companion.IconClause(drawableRes: Int, colorRes: spacing.BoxColor?, iconWidth: Int? = null, iconHeight: Int? = null) =
    Clause.IconClause(drawableRes, colorRes, iconWidth, iconHeight)
internal fun Clause.Companion.CompositeClause(styledClause: List<Clause>, spaceBetweenParts: Clause?) = Clause.CompositeClause(styledClause, spaceBetweenParts)
/**
 * Joins the clauses into one composite clause with the optional separator between the parts.
 */
internal fun combine(clauses: List<Clause>, separator: Clause?): Clause = Clause.CompositeClause(clauses, separator)
/**
 * Joins the clauses using combineWithDefaults on the list.
 */
internal fun combineWithDefaults(clauses: List<Clause>): Clause = clauses.combineWithDefaults()

internal fun singleItemList(item: ListItem) = listOf(item)
internal typealias BoxStyle = spacing.Spacing
internal fun <T : BoxItem> applyBoxToList(items: List<T>, box: Box, style: BoxStyle) = items.applyBoxToList(box, style)

/**
 * Content wins over error. With content c and error e it calls onContent(c, e); with only an error
 * e it calls onError(e); with neither it calls onLoading().
 */
internal fun <T : Any, R> fold(state: LoadState<T?>, onLoading: () -> List<R>, onContent: (T, Throwable?) -> List<R>, onError: (Throwable) -> List<R>) =
    state.content?.let { onContent(it, state.error) } ?: state.error?.let(onError) ?: onLoading()

/** Tracks the downloader never reported (Idle) count as unavailable: the set is not downloaded unless another is pending. */
internal fun aggregateState(states: Collection<download.model.DownloadState>) = states.map {
    // Each downloader state maps to one source state. Pending and Paused both become Queued, and
    // Downloading keeps its progress as a Float. The list, one entry per input, is then reduced by
    // the aggregateState extension on source states.
    when (it) {
        is download.model.DownloadState.Pending, is download.model.DownloadState.Paused -> DownloadSourceState.Queued
        is download.model.DownloadState.Downloading -> DownloadSourceState.InProgress(it.progress.toFloat())
        is download.model.DownloadState.Cancelled -> DownloadSourceState.Cancelled
        is download.model.DownloadState.Idle -> DownloadSourceState.Unavailable
        is download.model.DownloadState.Failed -> DownloadSourceState.Failed
        is download.model.DownloadState.Completed -> DownloadSourceState.Completed
    }
}.aggregateState()

internal val Story.storyMeta get() = meta
internal val Story.image get() = images
internal val Rating.average get() = ratingAverage
internal val AuthorSocial.url get() = link
internal val app.catalog.Author.socials get() = social
/**
 * True only when the play state's item id equals id.
 */
internal fun PlayStateObservable.AudioItemPlayState.matchIfExist(id: String) = itemId == id
internal fun ContentSectionLoadingMapper.loadingSection(id: String, layout: LayoutMode) = buildStoriesList(id, layout)
/**
 * A refresh error is drawn at full width.
 */
internal fun StatusItemMapper.errorItem(error: Throwable, isRefreshError: Boolean) = errorItem(error, fullWidth = isRefreshError)
/**
 * The play icon is built as the factory's preview label.
 */
internal fun ListItemFactory.buildPlayIcon(alternative: Boolean) = buildPreviewLabel(alternative)
internal fun ListItemFactory.createSearchCard(item: ContentItem, applyBox: Box) = createSearchCard(item, applyBox)

/** The rating bar's number: a story's own rating of the user, a group's story count. */
internal val Titled.storiesCount: Int
    get() = when (this) {
        is StoryDetails -> story.userRating
        is app.catalog.ContentItem -> storiesCount
        else -> 0
    }
/**
 * For StoryDetails, the story's own flag is used. Any other AuthorInfo uses its own flag, and
 * every other type counts as not favorite.
 */
internal val Titled.isFavorite: Boolean
    get() = when (this) {
        is StoryDetails -> story.isFavorite
        else -> (this as? AuthorInfo)?.isFavorite == true
    }

// The small flow pieces read these names.
internal val ClickData.clickId get() = id
/** The toolbar's options ("more") menu. */
internal val ContentDetailsAction.Companion.HeaderOptionsClick get() = ContentDetailsAction.ToolbarMoreClick
/**
 * Gives the screen's action collector a local name for ViewEventActionCollector.
 */
internal typealias ContentActionCollector<T> = ViewEventActionCollector<T>

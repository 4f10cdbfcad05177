package app.fenrania.mobile.feature.content_details.ui

import androidx.fragment.app.Fragment
import app.banner.ui.ActionAdapter
import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.BoxRowDelegate
import app.banner.ui.BoxRowDelegate2.BoxRowModel
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.NestedListAdapter
import app.banner.ui.RatingBarAdapter
import app.banner.ui.SizedAdapter
import app.banner.ui.TitledBoxAdapter
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import app.catalog.Author
import app.content2.ContentItem
import app.flow.DispatcherProvider
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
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
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import layout.LayoutMode
import layout.StorySpanSizeLookup
import track.TrackAudio
import track.TrackText
import track.TrackVideo

// HandleUiEvent reads the clicked rows and contents under these names.
internal fun ActionItemModel.downcast() = listId
internal fun BoxRowModel.downcast() = listId
internal fun AuthorInfo.relationContent() = this
internal val AuthorInfo.story: Story get() = this as Story

// The fragment reads the component, the adapters' click flows and the toolbar under these names.
internal val ContentDetailsComponent.viewModelFactory get() = viewModelFactory()
internal val ContentDetailsComponent.configuration get() = configuration()
internal val ContentDetailsComponent.plugins get() = plugins()
internal val ContentDetailsComponent.bottomDialog get() = bottomDialog()
internal fun BottomDialog.dismiss() = dismissAll()
internal val DispatcherProvider.default get() = computation
internal fun Fragment.dpToPx(dp: Int) = requireContext().dpToPx(dp.toFloat())
internal fun Toolbar.setTitle(title: Clause?) = setTitle(title ?: Clause.TextClause(""))
internal fun Toolbar.backClicks() = getBackClicks().map { ContentDetailsAction.BackClick }
internal fun StorySpanSizeLookup.setLayoutMode(mode: LayoutMode) = updateLayoutMode(mode)
internal fun isNonStoryItem(item: Any?) = item != null && NonStoryItemFilter(item)
internal fun ActionAdapter.defaultClicks() = getClickRelay().map { ContentDetailsAction.ActionClick(it) }
internal fun FullscreenStateAdapter.clicks() = clicks
internal fun TitledBoxAdapter.clicks() = clicks
internal val TitledBoxAdapter.TitledBoxModel.payload get() = parcel
internal fun BoxRowDelegate.clicks() = clicks
internal fun TwoButtonAdapter.leftClicks() = leftClicks
internal fun TwoButtonAdapter.rightClicks() = rightClicks
internal fun RatingBarAdapter.ratingFlow() = ratingFlow.map { ContentDetailsAction.RatingChanged(it) }
internal fun SizedAdapter.itemClicks(): Flow<SizedAdapter.SizedModel> = itemClicks
internal fun SizedAdapter.actionClicks(): Flow<SizedAdapter.SizedModel> = playClicks
internal fun SizedAdapter.secondaryClicks(): Flow<SizedAdapter.SizedModel> = infoClicks
internal fun TrackSelection.events(): Flow<Any?> = linkClickFlow
internal fun DownloadAdapter.clicks() = clickEvents().map { ContentDetailsAction.ToolbarDownloadClick }
/** A nested list's rows click through the delegates it shares with the page (playerState, contentState). */
internal fun NestedListAdapter.clicks(): Flow<ContentDetailsAction> = emptyFlow()
internal fun NestedListAdapter.events(): Flow<Any?> = emptyFlow()

// The fragment's click forms, mapped onto the contract's actions (null: nothing to do).
internal fun ContentDetailsAction.Companion.ToolbarActionClick(item: ActionItemModel): ContentDetailsAction? = when (item.listId) {
    "LIST_ID_TOOLBAR_ACTION_DOWNLOAD" -> ContentDetailsAction.ToolbarDownloadClick
    "LIST_ID_TOOLBAR_ACTION_LIKE" -> ContentDetailsAction.ToolbarLikeClick
    "LIST_ID_TOOLBAR_ACTION_MORE" -> ContentDetailsAction.ToolbarMoreClick
    else -> null
}
internal fun ContentDetailsAction.Companion.PageClick(model: FullscreenStateAdapter.Model): ContentDetailsAction? =
    ContentDetailsAction.BackToFeedClick.takeIf { model.parcel == ContentDetailsContract.ContentDetailsExit.BACK_TO_FEED }
internal fun ContentDetailsAction.Companion.GeneralErrorClick(model: FullscreenStateAdapter.Model): ContentDetailsAction? =
    ContentDetailsAction.ErrorRefreshClick.takeIf { model.listId == "LIST_ID_GENERAL_ERROR" }
internal fun ContentDetailsAction.Companion.StateClick(model: BoxRowDelegate.Model): ContentDetailsAction? =
    (model.parcel as? FeatureState.ContentLegalLinkParcel)?.let { ContentDetailsAction.LinkClicked(it.link) }
internal val ContentDetailsAction.Companion.CancelCacheClick get() = ContentDetailsAction.DownloadDialogCancelClick
internal val ContentDetailsAction.Companion.ConfirmCacheClick get() = ContentDetailsAction.DownloadDialogConfirmClick
internal fun ContentDetailsAction.Companion.ViewEvent(click: Any?): ContentDetailsAction? = when (val parcel = (click as? ClickData)?.parcel) {
    "LIST_ID_CONTENT_GROUP_RATING_ACTION" -> ContentDetailsAction.RatingClicked
    is TrackText -> ContentDetailsAction.StoryReadMoreClick(parcel)
    is Author -> ContentDetailsAction.AuthorClick(parcel)
    else -> null
}
internal fun ContentDetailsAction.Companion.ContentEvent(model: SizedAdapter.SizedModel): ContentDetailsAction? = when (val item = model.parcel) {
    is TrackAudio -> ContentDetailsAction.TrackPlayClick(item)
    is AuthorInfo -> ContentDetailsAction.ContentPlayClick(item)
    else -> null
}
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
internal fun ContentDetailsAction.Companion.ShareItemClick(model: SizedAdapter.SizedModel) = ContentItemClick(model)
internal fun ContentDetailsAction.Companion.ItemSecondaryClick(model: SizedAdapter.SizedModel): ContentDetailsAction? =
    (model.parcel as? AuthorInfo)?.let { ContentDetailsAction.ContentEndIconClick(it) }

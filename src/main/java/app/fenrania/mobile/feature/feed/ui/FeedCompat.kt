package app.fenrania.mobile.feature.feed.ui

import adapter.ListItem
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

fun Clause.Companion.Resource(resId: Int, style: TextStyle = TextStyle.Default) = Clause.TextLocalisedClause(resId, style = style)

fun TextStyle.Companion.Clickable(clickData: ClickData) = TextStyle.Click(clickData)

fun Box.withMargins(all: Int) = setMargins(all)

fun StoryFilterRequest.hasCategories() = !categories.isNullOrEmpty()

fun StatusItemMapper.errorItem(throwable: Throwable, ofSmallSize: Boolean, overlap: Box, onClickCommand: Any?) =
    errorItem(throwable, !ofSmallSize, overlap, onClickCommand)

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

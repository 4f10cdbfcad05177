/*
 * Defines the types that connect the feed screen's view and its state: the navigation key, the
 * commands and events the view reports, the loaded domain data, and the list shown on screen. A
 * FeedStore turns a DomainState into a UiState through StateMapper. FullscreenErrorActionClick
 * carries a FeedCommand, so the error values and the navigation values travel through the same
 * event.
 */
package app.fenrania.mobile.feature.feed.ui

import app.banner.ui.ActionAdapter
import app.catalog.Author
import app.catalog.Category
import app.catalog.CategoryType
import app.catalog.ContentCollection
import app.content2.ContentItem
import app.content2.ContentMeta
import app.filter2.FilterModel
import app.navigation.fragment.FragmentDestination
import app.pagination.PagedData
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.viewmodel.StateMapper
import content.kind.AuthorInfo
import content.kind.ContentType
import data.LoadState
import download.model.DownloadState
import adapter.ListItem
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import layout.LayoutMode

interface FeedContract {
    companion object FeedScreenProvider {
        // The second parameter is left at its default value; the same key string is used on
        // every call, so each call names the same destination.
        fun createFeedScreenKey() = FragmentDestination.create("KEY_FEED_SCREEN", creator = FeedFragmentCreator)
    }

    enum class FeedCommand {
        AUTHORS_ERROR,
        CATEGORIES_ERROR,
        COLLECTIONS_ERROR,
        STORIES_ERROR,
        BACK_TO_FEED,
        RESET_FILTER
    }

    /**
     * Events that carry data hold the clicked model itself. LoadMoreStories has no payload, so it
     * is a single data object.
     */
    sealed class FeedEvent {
        data class SectionSeeAllClick(val contentGroupType: CategoryType) : FeedEvent()
        data class ContentClick(val content: AuthorInfo) : FeedEvent()
        data class ContentMetaItemClick(val item: ContentItem) : FeedEvent()
        data class ContentIconClick(val content: AuthorInfo) : FeedEvent()
        data class FavoritesIconClick(val story: Story) : FeedEvent()
        data class ActionClick(val item: ActionAdapter.ActionItemModel) : FeedEvent()
        data class FullscreenErrorActionClick(val action: FeedCommand) : FeedEvent()
        data object LoadMoreStories : FeedEvent()
    }

    /**
     * Authors, categories and collections each have their own LoadState, so one section can fail
     * while the others load. Stories are paged by a StoryFilterRequest. The filter, the play state
     * and the content meta may be null. Download states are keyed by a string.
     */
    data class DomainState(
        val authors: LoadState<List<Author>>,
        val categories: LoadState<List<Category>>,
        val collections: LoadState<List<ContentCollection>>,
        val stories: PagedData<Story, StoryFilterRequest>,
        val storiesLayout: LayoutMode,
        val storiesFilter: FilterModel?,
        val playState: PlayState?,
        val downloadState: Map<String, DownloadState>,
        val contentMeta: Map<ContentType, LoadState<ContentMeta>>?
    )

    /**
     * The layout mode is kept apart from the flat item list.
     */
    data class UiState(
        val items: List<ListItem>,
        val storiesLayout: LayoutMode
    )

    interface FeedStore : StateMapper<DomainState, UiState>
}

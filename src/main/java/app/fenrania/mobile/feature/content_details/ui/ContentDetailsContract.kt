/*
 * Declares the contract for the content details screen. Two input stream interfaces supply the
 * loaded content, its meta, a story filter and related-story details as flows, all keyed by a
 * Configuration. DomainState holds the loaded data, and ContentDetailsStore maps it to the UiState
 * the screen shows. ContentDetailsAction lists every user event the screen can emit, and the
 * companion builds the navigation Screen that hosts the fragment.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.BoxRowDelegate.Model as BoxRowModel
import app.catalog.Author
import app.catalog.AuthorSocial
import app.catalog.Category
import app.content2.ContentItem
import app.content2.ContentMeta
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination.Configuration
import app.pagination.PagedData
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import app.ui.ext.withConfiguration
import app.viewmodel.StateMapper
import content.kind.AuthorInfo
import content.kind.Titled
import data.LoadState
import download.model.DownloadState
import kotlinx.coroutines.flow.Flow
import layout.LayoutMode
import adapter.ListItem
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import track.TrackAudio
import track.TrackText
import track.TrackVideo

/**
 * Module-internal alias, so code elsewhere in the module can write DomainState without the
 * ContentDetailsContract prefix.
 */
internal typealias DomainState = ContentDetailsContract.DomainState

interface ContentDetailsContract {

    /**
     * Common parent of both stream groups, so either group can be passed or stored as one type.
     */
    interface ContentDetailsInputs {

        interface ContentDetailsStreams : ContentDetailsInputs {
            /**
             * Each stream takes the same Configuration, so content, meta and filter all describe
             * the same screen instance.
             */
            fun observeContent(config: Configuration): Flow<LoadState<Titled>>

            fun observeMeta(config: Configuration): Flow<LoadState<ContentMeta>>

            fun observeFilter(config: Configuration): Flow<StoryFilterRequest>
        }

        interface RelatedStoriesStreams : ContentDetailsInputs {
            /**
             * Pairs the filter with the content load state, so a consumer gets both together in
             * one emission instead of combining two flows.
             */
            fun observeStoryDetails(
                configuration: Configuration
            ): Flow<Pair<StoryFilterRequest, LoadState<Titled>>>
        }
    }

    /**
     * filter, playState and meta default to null, so a state can be built before those values
     * arrive. downloadState holds one DownloadState per string key.
     */
    data class DomainState(
        val contentDetails: LoadState<Titled>,
        val filter: StoryFilterRequest? = null,
        val playState: PlayState? = null,
        val relatedStories: PagedData<Story, StoryFilterRequest>,
        val storiesLayout: LayoutMode,
        val downloadState: Map<String, DownloadState>,
        val meta: LoadState<ContentMeta>? = null
    )

    /**
     * title is nullable, so a screen can render without one. menuItems is kept apart from items,
     * so the menu and the main list are built separately.
     */
    data class UiState(
        val title: Clause?,
        val items: List<ListItem>,
        val storiesLayout: LayoutMode,
        val menuItems: List<ListItem>
    )

    interface ContentDetailsStore : StateMapper<DomainState, UiState>

    /**
     * Sealed, so a when over actions must handle every case. The empty companion object gives
     * extension functions a receiver on ContentDetailsAction.Companion.
     */
    sealed interface ContentDetailsAction {
        companion object {}
        data object BackClick : ContentDetailsAction
        data object BackToFeedClick : ContentDetailsAction
        data object PageEndReached : ContentDetailsAction
        data object ErrorRefreshClick : ContentDetailsAction
        data object RatingClicked : ContentDetailsAction
        data class RatingChanged(val rating: Int) : ContentDetailsAction
        data class CategoryClick(val category: Category) : ContentDetailsAction

        data object ToolbarMoreClick : ContentDetailsAction
        data object ToolbarLikeClick : ContentDetailsAction
        data object ToolbarDownloadClick : ContentDetailsAction
        data object HeaderPlayClick : ContentDetailsAction
        data class ToolbarMenuItemClick(val model: BoxRowModel) : ContentDetailsAction
        data class ContentPlayClick(val content: AuthorInfo) : ContentDetailsAction
        data class ContentClick(val content: AuthorInfo) : ContentDetailsAction
        data class ActionClick(val model: ActionItemModel) : ContentDetailsAction
        data class AuthorClick(val author: Author) : ContentDetailsAction
        data class AuthorSocialClick(val authorSocial: AuthorSocial) : ContentDetailsAction
        data class StoryReadMoreClick(val track: TrackText) : ContentDetailsAction
        data class LinkClicked(val link: String) : ContentDetailsAction
        data class EmailClicked(val email: String) : ContentDetailsAction
        data object DownloadDialogConfirmClick : ContentDetailsAction
        data object DownloadDialogCancelClick : ContentDetailsAction
        data class ContentMetaClick(val content: ContentItem) : ContentDetailsAction
        data class ContentEndIconClick(val content: AuthorInfo) : ContentDetailsAction

        data class TrackPlayClick(val track: TrackAudio) : ContentDetailsAction

        /**
         * The nested sealed group lets a handler match all three track kinds at once or branch on
         * each kind.
         */
        sealed interface TrackSelectClick : ContentDetailsAction {
            data class VideoTrackClick(val track: TrackVideo): TrackSelectClick
            data class TextTrackClick(val track: TrackText): TrackSelectClick
            data class AudioTrackClick(val track: TrackAudio): TrackSelectClick
        }
    }

    /**
     * BACK_TO_FEED is the only exit value, and it sits beside the BackToFeedClick action.
     */
    enum class ContentDetailsExit { BACK_TO_FEED }

    companion object ContentDetailsScreens {

        /**
         * The key embeds configuration.id, so configurations with different ids get distinct
         * screen keys, while configurations with the same id share a key.
         */
        fun screen(configuration: Configuration): Screen =
            FragmentDestination.create(
                "KEY_CONTENT_DETAILS_SCREEN_${configuration.id}"
            ) {
                // A new fragment is created each time the lambda runs, with the configuration
                // attached through withConfiguration.
                ContentDetailsFragment().withConfiguration(configuration)
            }

    }
}

/*
 * Defines the collection details screen's contract: how the fragment screen is built, the domain
 * state the presenter reads, the UI state it produces, and the user and error actions. The screen
 * factory builds the fragment under a fixed key with the destination configuration attached. The
 * view interface routes the state mapper's invoke to render, so anything that calls the mapper
 * reaches the presenter's render.
 */
package app.fenrania.mobile.feature.collection_details.ui

import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.banner.ui.ActionAdapter.ActionItemModel
import app.catalog.ContentCollection
import app.catalog.ContentItem
import content.kind.AuthorInfo as CatalogContentInfo
import filter.FilterCounts
import data.LoadState
import app.ui.ext.withConfiguration
import app.filter2.FilterModel
import adapter.ListItem
import app.content2.ContentMeta
import app.content2.ContentItem as ContentMetaEntry
import app.navigation.fragment.FragmentDestination as FragmentScreen
import app.fenrania.mobile.feature.calvivik.ui.invoke
import app.navigation.fragment.Screen
import app.pagination.PagedData
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import app.text.Clause
import app.viewmodel.StateMapper

interface CollectionDetailsContract {

    companion object ScreenFactory {

        /**
         * The lambda builds a fresh fragment and attaches the configuration to it through
         * withConfiguration. The fragment therefore receives the same category type that the
         * presenter uses to pick its title.
         */
        fun createScreen(configuration: CollectionDetailsDestination.Configuration): Screen = FragmentScreen.create(
            "KEY_COLLECTION_DETAILS_SCREEN"
        ) {
            CollectionDetailsFragment().withConfiguration(configuration)
        }

    }

    data class UiState(
        val title: Clause,
        val items: List<ListItem>
    )

    interface CollectionDetailsView : StateMapper<DomainState, UiState> {
        fun render(state: DomainState): UiState
        /**
         * Implementations override only render, because this default already satisfies
         * StateMapper.
         */
        override fun invoke(state: DomainState): UiState = render(state)
    }

    /**
     * playState and meta stay null until they are supplied. The filter's favorite-only flag
     * decides which header and empty-state item the presenter shows. In pagedData, distinctBy
     * keeps the first occurrence of each id, so ids [1, 2, 2, 3] become [1, 2, 3].
     */
    data class DomainState(
        // Newly loaded pages drop items whose id is already present
        val pagedData: PagedData<ContentItem, FilterCounts> = PagedData(
            emptyList(),
            transform = { list -> list.distinctBy { it.id } }
        ),
        val filter: FilterModel = FilterModel(),
        val playState: PlayState? = null,
        val meta: LoadState<ContentMeta>? = null
    )

    sealed class Action {
        data object BackIconClick : Action()
        data object PageEndReached : Action()

        data class ContentClick(val content: CatalogContentInfo) : Action()
        data class FavoriteIconClick(val content: CatalogContentInfo) : Action()
        data class ActionClick(val model: ActionItemModel) : Action()
        data class ContentMetaClick(val content: ContentMetaEntry) : Action()
        data class FullscreenStateActionClick(val action: ErrorAction) : Action()
        data class PlayCollectionClick(val collection: ContentCollection) : Action()
    }

    /**
     * The presenter attaches BACK_TO_COLLECTION_DETAILS to the empty-favorites item and
     * GENERAL_ERROR to the load error item. FullscreenStateActionClick carries the chosen action
     * back from the screen.
     */
    enum class ErrorAction {
        BACK_TO_COLLECTION_DETAILS, GENERAL_ERROR
    }

}

/*
 * Feeds a collection details screen: COLLECTION filter states become story requests pinned to the
 * configured collection, and meta plus the collection come from the details interactor.
 * CollectionFlow forwards each filter model through CollectionFlowCollector, which maps it to a
 * request independently of earlier ones.
 */
package app.contentdetails.filter

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import content.kind.ContentType
import content.kind.Titled
import app.contentdetails.ContentDetailsInteractor
import data.LoadState
import app.filter3.toSearchParams
import app.filter2.FilterModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import app.content2.ContentMeta
import app.story.model.StoryFilterRequest

class CollectionFilterDelegate(
    private val contentDetailsInteractor: ContentDetailsInteractor,
    private val filtersInteractor: FiltersInteractor,
) : ContentDetailsContract.ContentDetailsInputs.ContentDetailsStreams {

    override fun observeFilter(configuration: ContentDetailsDestination.Configuration): Flow<StoryFilterRequest> {
        // Null filter states are dropped by filterNotNull before mapping, so emit never receives
        // null.
        return CollectionFlow(
            upstream = filtersInteractor.observeFilterState(FiltersInteractor.FilterType.COLLECTION).filterNotNull(),
            configuration = configuration
        )
    }

    override fun observeMeta(configuration: ContentDetailsDestination.Configuration): Flow<LoadState<ContentMeta>> {
        // Meta is fetched for STORY content whatever the configuration holds.
        return contentDetailsInteractor.observeContentMeta(
            contentType = ContentType.STORY,
        )
    }

    override fun observeContent(configuration: ContentDetailsDestination.Configuration): Flow<LoadState<Titled>> {
        // configuration.id serves as the collection id here and as the contentCollections value in
        // every request.
        return contentDetailsInteractor.observeCollection(configuration.id)
    }

    // Maps each filter state to a story request limited to the configured collection.
    private class CollectionFlow(
        private val upstream: Flow<FilterModel>,
        private val configuration: ContentDetailsDestination.Configuration
    ) : Flow<StoryFilterRequest> {
        /**
         * The upstream is collected anew for each downstream collector; nothing is shared between
         * collections.
         */
        override suspend fun collect(collector: FlowCollector<StoryFilterRequest>) {
            upstream.collect(
                CollectionFlowCollector(
                    downstream = collector,
                    configuration = configuration
                )
            )
        }
    }

    private class CollectionFlowCollector(
        private val downstream: FlowCollector<StoryFilterRequest>,
        private val configuration: ContentDetailsDestination.Configuration
    ) : FlowCollector<FilterModel> {
        /**
         * contentCollections is replaced by the one configured id: a filter naming collections {p,
         * q} yields {configuration.id}; all other request fields, source included, come from
         * toSearchParams.
         */
        override suspend fun emit(value: FilterModel) {
            downstream.emit(
                value.toSearchParams().copy(
                    contentCollections = setOf(configuration.id),
                )
            )
        }
    }
}

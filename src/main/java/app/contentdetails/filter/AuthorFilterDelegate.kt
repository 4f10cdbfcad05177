/*
 * Feeds an author details screen: AUTHOR filter states become story requests pinned to the
 * configured author, while meta and the author itself come from the details interactor.
 * observeFilter wraps the filter stream in AuthorFlow, whose collector rewrites each filter model
 * as it passes and keeps no state between emissions.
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
import app.story.model.AuthorScreen
import app.story.model.StoryFilterRequest

class AuthorFilterDelegate(
    private val contentDetailsInteractor: ContentDetailsInteractor,
    private val filtersInteractor: FiltersInteractor,
) : ContentDetailsContract.ContentDetailsInputs.ContentDetailsStreams {

    override fun observeFilter(configuration: ContentDetailsDestination.Configuration): Flow<StoryFilterRequest> {
        // filterNotNull drops null filter states, so nothing is emitted while no AUTHOR filter
        // exists.
        return AuthorFlow(
            upstream = filtersInteractor.observeFilterState(FiltersInteractor.FilterType.AUTHOR).filterNotNull(),
            configuration = configuration
        )
    }

    override fun observeMeta(configuration: ContentDetailsDestination.Configuration): Flow<LoadState<ContentMeta>> {
        // The configuration is not read here; meta is always requested for STORY content.
        return contentDetailsInteractor.observeContentMeta(
            contentType = ContentType.STORY,
        )
    }

    override fun observeContent(configuration: ContentDetailsDestination.Configuration): Flow<LoadState<Titled>> {
        // This configuration.id is the same value that AuthorFlowCollector puts into authors.
        return contentDetailsInteractor.observeAuthor(configuration.id)
    }

    // Maps each filter state to a story request limited to the configured author.
    private class AuthorFlow(
        private val upstream: Flow<FilterModel>,
        private val configuration: ContentDetailsDestination.Configuration
    ) : Flow<StoryFilterRequest> {
        /**
         * Each collection subscribes to upstream again with a new collector, so separate
         * collectors get separate subscriptions.
         */
        override suspend fun collect(collector: FlowCollector<StoryFilterRequest>) {
            upstream.collect(
                AuthorFlowCollector(
                    downstream = collector,
                    configuration = configuration
                )
            )
        }
    }

    private class AuthorFlowCollector(
        private val downstream: FlowCollector<StoryFilterRequest>,
        private val configuration: ContentDetailsDestination.Configuration
    ) : FlowCollector<FilterModel> {
        /**
         * Authors are replaced, not merged: a filter holding authors {a, b} yields authors
         * {configuration.id}, with source set to AUTHOR_DETAILS; other fields keep what
         * toSearchParams produced.
         */
        override suspend fun emit(value: FilterModel) {
            downstream.emit(
                value.toSearchParams().copy(
                    authors = setOf(configuration.id),
                    source = AuthorScreen.AUTHOR_DETAILS
                )
            )
        }
    }
}

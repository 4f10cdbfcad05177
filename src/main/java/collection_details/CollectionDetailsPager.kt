package collection_details

import app.catalog.ContentItem
import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.pagination.PagedData
import app.pagination.Paginator
import filter.FilterCounts

/** Pages the collection details list; the caller owns the paged state. */
class CollectionDetailsPager(
    configuration: CollectionDetailsDestination.Configuration,
    interactor: CollectionContentSource,
    currentStateFlow: () -> PagedData<ContentItem, FilterCounts>,
    onNewState: suspend (PagedData<ContentItem, FilterCounts>) -> Unit,
) : Paginator<ContentItem, FilterCounts>(
    interactor::page,
    { currentStateFlow() },
    { onNewState(it) },
    { page -> page.params.asCleared() },
    { page -> page.params.asSelected() },
    { items -> items.distinctBy { it.id } }
)

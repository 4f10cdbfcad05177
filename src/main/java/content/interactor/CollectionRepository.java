/*
 * Repository contract for ContentCollection data. It offers a stream of single collections, a
 * one-shot read of all collections, LoadState-wrapped list and query streams, paged ContentItem
 * results with FilterCounts, and suspending update and bulk-delete calls. The list, query and page
 * streams take a RefreshStrategy. The nested helper forwards to observeCollectionsList and
 * supplies RefreshIfCacheExpired when the strategy is flagged as omitted.
 */
package content.interactor;

import kotlin.Unit;

import java.util.List;
import java.util.Set;

import app.catalog.ContentCollection;
import app.catalog.ContentItem;
import app.pagination.Page;
import collection.CollectionRequest;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCounts;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface CollectionRepository {
    kotlinx.coroutines.flow.Flow<ContentCollection> observeCollection();

    Object getAllCollections(Continuation<? super List<ContentCollection>> continuation);

    kotlinx.coroutines.flow.Flow<LoadState<List<ContentCollection>>> observeCollectionsList(
            CollectionRequest filterRequest,
            RefreshStrategy refreshStrategy);

    kotlinx.coroutines.flow.Flow<LoadState<ContentCollection>> observeCollectionsByQuery(String query, RefreshStrategy refreshStrategy);

    kotlinx.coroutines.flow.Flow<Page<ContentItem, FilterCounts>> observeFilteredItems(
            CollectionRequest collectionRequest,
            RefreshStrategy refreshStrategy);

    /**
     * The transform maps a ContentCollection to a new ContentCollection; it is a plain function,
     * not a suspending one.
     */
    Object updateItem(String itemId, Function1<? super ContentCollection, ContentCollection> transform, Continuation<? super Unit> continuation);

    Object deleteItems(Set<String> itemIds, Continuation<? super Unit> continuation);

    final class CollectionRepositoryDefaults {
        // Bit 2 of the mask marks an omitted refresh strategy, which then falls back to the default one.
        public static kotlinx.coroutines.flow.Flow observeCollections(
                final CollectionRepository collectionRepository,
                final CollectionRequest collectionRequest,
                RefreshStrategy refreshStrategy,
                int defaultMask,
                final Object any
        ) {
            // The trailing argument must be null; any other value aborts with
            // UnsupportedOperationException before the mask is read.
            if (any != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeCollections");
            }
            // Worked case: mask 2 or 3 replaces the passed strategy, even a non-null one, with
            // RefreshIfCacheExpired; mask 0 or 1 keeps the strategy as passed.
            if ((defaultMask & 2) != 0) {
                refreshStrategy = RefreshStrategy.RefreshIfCacheExpired.INSTANCE;
            }
            // The request is never defaulted and goes through as given.
            return collectionRepository.observeCollectionsList(collectionRequest, refreshStrategy);
        }
    }
}

package content.interactor;

import ij.i0_2;

import java.util.List;
import java.util.Set;

import app.catalog.ContentCollection;
import app.catalog.ContentItem;
import app.pagination.Page;
import collection.CollectionRequest;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCounts;
import coroutine.core.d_2;
import uj.k_2;

/**
 * Collection access, where list and filtered queries are keyed by a CollectionRequest.
 */
public interface CollectionRepository {
    ik.f_2<ContentCollection> observeCollection();

    Object getAllCollections(d_2<? super List<ContentCollection>> continuation);

    ik.f_2<LoadState<List<ContentCollection>>> observeCollectionsList(
            CollectionRequest filterRequest,
            RefreshStrategy refreshStrategy);

    ik.f_2<LoadState<ContentCollection>> observeCollectionsByQuery(String query, RefreshStrategy refreshStrategy);

    ik.f_2<Page<ContentItem, FilterCounts>> observeFilteredItems(
            CollectionRequest collectionRequest,
            RefreshStrategy refreshStrategy);

    Object updateItem(String itemId, k_2<? super ContentCollection, ContentCollection> transform, d_2<? super i0_2> continuation);

    Object deleteItems(Set<String> itemIds, d_2<? super i0_2> continuation);

    final class CollectionRepositoryDefaults {
        // Bit 2 of the mask marks an omitted refresh strategy, which then falls back to the default one.
        public static ik.f_2 observeCollections(
                final CollectionRepository collectionRepository,
                final CollectionRequest collectionRequest,
                RefreshStrategy refreshStrategy,
                int defaultMask,
                final Object any
        ) {
            // A non-null trailing argument marks a super call, which this default-argument path
            // rejects.
            if (any != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeCollections");
            }
            if ((defaultMask & 2) != 0) {
                // Collections default to refreshing only once the cache has expired.
                refreshStrategy = RefreshStrategy.RefreshIfCacheExpired.instance;
            }
            // Only the refresh strategy can be defaulted; the request always passes through
            // unchanged.
            return collectionRepository.observeCollectionsList(collectionRequest, refreshStrategy);
        }
    }
}

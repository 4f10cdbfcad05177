package content.interactor;

import ij.i0_2;

import java.util.List;
import java.util.Set;

import app.catalog.Author;
import app.catalog.ContentItem;
import authorfilter.AuthorFilterRequest;
import app.pagination.Page;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCounts;
import coroutine.core.d_2;
import uj.k_2;

/**
 * Suspending methods take a trailing continuation and return Object; the observe methods return
 * streams instead.
 */
public interface ContentItemRepository {
    Object getAllItems(d_2<? super List<Author>> continuation);

    ik.f_2<Author> observeItems();

    ik.f_2<Page<ContentItem, FilterCounts>> observeFilteredItems(
            AuthorFilterRequest filterRequest,
            RefreshStrategy refreshStrategy);

    ik.f_2<LoadState<List<Author>>> observeItemsByFlag(boolean flag);

    ik.f_2<LoadState<Author>> observeItemsByQuery(String query, RefreshStrategy refreshStrategy);

    /**
     * The transform maps the current Author to the replacement stored under itemId.
     */
    Object updateItem(String itemId, k_2<? super Author, Author> transform, d_2<? super i0_2> continuation);

    Object deleteItems(Set<String> itemIds, d_2<? super i0_2> continuation);
}

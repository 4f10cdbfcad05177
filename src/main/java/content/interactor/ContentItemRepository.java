/*
 * Repository contract whose items are Author values. It offers one-shot and streaming reads, flag-
 * and query-based LoadState streams, and suspending update and bulk-delete calls. Only the
 * filtered stream differs: it pages ContentItem entries with FilterCounts for an
 * AuthorFilterRequest, and every other read yields Author.
 */
package content.interactor;

import kotlin.Unit;

import java.util.List;
import java.util.Set;

import app.catalog.Author;
import app.catalog.ContentItem;
import authorfilter.AuthorFilterRequest;
import app.pagination.Page;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCounts;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ContentItemRepository {
    Object getAllItems(Continuation<? super List<Author>> continuation);

    kotlinx.coroutines.flow.Flow<Author> observeItems();

    kotlinx.coroutines.flow.Flow<Page<ContentItem, FilterCounts>> observeFilteredItems(
            AuthorFilterRequest filterRequest,
            RefreshStrategy refreshStrategy);

    kotlinx.coroutines.flow.Flow<LoadState<List<Author>>> observeItemsByFlag(boolean flag);

    kotlinx.coroutines.flow.Flow<LoadState<Author>> observeItemsByQuery(String query, RefreshStrategy refreshStrategy);

    /**
     * The transform maps an Author to an Author and runs as a plain function inside the suspending
     * call.
     */
    Object updateItem(String itemId, Function1<? super Author, Author> transform, Continuation<? super Unit> continuation);

    Object deleteItems(Set<String> itemIds, Continuation<? super Unit> continuation);
}

/*
 * Repository contract for Category series. It offers a stream of single categories, a LoadState
 * list stream that takes no request or refresh argument, query lookups, and pages filtered by a
 * CategoryFilterRequest. Suspending calls clear, read all, transform and bulk-delete series.
 */
package content.interactor;

import kotlin.Unit;

import java.util.List;
import java.util.Set;

import app.catalog.Category;
import app.filter.CategoryFilterRequest;
import app.pagination.Page;
import app.catalog.ContentItem;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCounts;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ContentSeriesRepository {
    kotlinx.coroutines.flow.Flow<Category> observeSeries();

    /**
     * Takes no ids, unlike deleteSeries, which removes only the given set.
     */
    Object clearSeries(Continuation<? super Unit> continuation);

    Object getAllSeries(Continuation<? super List<Category>> continuation);

    kotlinx.coroutines.flow.Flow<LoadState<List<Category>>> observeSeriesList();

    kotlinx.coroutines.flow.Flow<LoadState<Category>> observeSeriesByQuery(String query, RefreshStrategy refreshStrategy);

    /**
     * Pages hold ContentItem entries with FilterCounts rather than Category values, unlike the
     * other reads here.
     */
    kotlinx.coroutines.flow.Flow<Page<ContentItem, FilterCounts>> observeSeriesFiltered(CategoryFilterRequest filterRequest,
                                                                  RefreshStrategy refreshStrategy);

    Object updateSeries(String seriesId, Function1<? super Category, Category> transform, Continuation<? super Unit> continuation);

    Object deleteSeries(Set<String> seriesIds, Continuation<? super Unit> continuation);
}

package content.interactor;

import ij.i0_2;

import java.util.List;
import java.util.Set;

import app.catalog.Category;
import app.filter.CategoryFilterRequest;
import app.pagination.Page;
import app.catalog.ContentItem;
import data.LoadState;
import data.RefreshStrategy;
import filter.FilterCounts;
import coroutine.core.d_2;
import uj.k_2;

/**
 * Mirrors ContentItemRepository for Category series, with clearSeries removing all cached series.
 */
public interface ContentSeriesRepository {
    ik.f_2<Category> observeSeries();

    Object clearSeries(d_2<? super i0_2> continuation);

    Object getAllSeries(d_2<? super List<Category>> continuation);

    ik.f_2<LoadState<List<Category>>> observeSeriesList();

    ik.f_2<LoadState<Category>> observeSeriesByQuery(String query, RefreshStrategy refreshStrategy);

    ik.f_2<Page<ContentItem, FilterCounts>> observeSeriesFiltered(CategoryFilterRequest filterRequest,
                                                                  RefreshStrategy refreshStrategy);

    /**
     * The transform maps the stored Category to its replacement.
     */
    Object updateSeries(String seriesId, k_2<? super Category, Category> transform, d_2<? super i0_2> continuation);

    Object deleteSeries(Set<String> seriesIds, d_2<? super i0_2> continuation);
}

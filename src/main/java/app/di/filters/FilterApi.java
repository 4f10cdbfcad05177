/*
 * Filters feature api whose default filtersInteractor returns what getFilterApi supplies, so
 * implementations provide only getFilterApi.
 */
package app.di.filters;

import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

public interface FilterApi extends filtersapi.FiltersApi {
    default FiltersInteractor filtersInteractor() {
        return getFilterApi();
    }

    FiltersInteractor getFilterApi();
}

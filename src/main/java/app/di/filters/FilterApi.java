package app.di.filters;

import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

/**
 * Filter feature contract giving access to the FiltersInteractor.
 */
public interface FilterApi {
    FiltersInteractor getFilterApi();
}

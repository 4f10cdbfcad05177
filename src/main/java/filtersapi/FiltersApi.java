package filtersapi;

import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

/** The filters feature as the account component reads it. */
public interface FiltersApi {
    FiltersInteractor filtersInteractor();
}

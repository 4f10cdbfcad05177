/*
 * Creates an AuthorFilterDelegate around a ContentDetailsInteractor and a FiltersInteractor. Both
 * are taken from providers when get() runs, so the delegate receives whatever instances those
 * providers return at that moment.
 */
package app.contentdetails.filter;

import app.contentdetails.ContentDetailsInteractor;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FilterStateFactory implements Factory<AuthorFilterDelegate> {
    private final Provider<ContentDetailsInteractor> coreProvider;
    private final Provider<FiltersInteractor> filtersApiProvider;

    public FilterStateFactory(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        this.coreProvider = coreProvider;
        this.filtersApiProvider = filtersApiProvider;
    }

    /**
     * Returns a new factory per call; the two providers are only stored here and are not invoked
     * until get().
     */
    public static FilterStateFactory create(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        return new FilterStateFactory(coreProvider, filtersApiProvider);
    }

    public static AuthorFilterDelegate newInstance(ContentDetailsInteractor core, FiltersInteractor filtersApi) {
        return new AuthorFilterDelegate(core, filtersApi);
    }

    @Override
    public AuthorFilterDelegate get() {
        return newInstance(coreProvider.get(), filtersApiProvider.get());
    }
}

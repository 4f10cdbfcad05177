/*
 * Builds a CategoryFilterDelegate from a ContentDetailsInteractor and a FiltersInteractor. get()
 * pulls one of each from its Provider and constructs a new delegate on every call, and the factory
 * keeps no instance of its own.
 */
package app.contentdetails.filter;

import app.contentdetails.ContentDetailsInteractor;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FilterDataFactory implements Factory<CategoryFilterDelegate> {
    private final Provider<ContentDetailsInteractor> coreProvider;
    private final Provider<FiltersInteractor> filtersApiProvider;

    public FilterDataFactory(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        this.coreProvider = coreProvider;
        this.filtersApiProvider = filtersApiProvider;
    }

    public static FilterDataFactory create(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        return new FilterDataFactory(coreProvider, filtersApiProvider);
    }

    /**
     * Static entry for callers that already hold both dependencies; get() goes through it, so both
     * paths build the delegate the same way.
     */
    public static CategoryFilterDelegate newInstance(ContentDetailsInteractor core, FiltersInteractor filtersApi) {
        return new CategoryFilterDelegate(core, filtersApi);
    }

    @Override
    public CategoryFilterDelegate get() {
        return newInstance(coreProvider.get(), filtersApiProvider.get());
    }
}

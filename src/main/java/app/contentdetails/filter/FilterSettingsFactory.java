/*
 * Supplies CollectionFilterDelegate objects: each get() asks the two providers for a
 * ContentDetailsInteractor and a FiltersInteractor and passes them, in that order, to a fresh
 * delegate.
 */
package app.contentdetails.filter;

import app.contentdetails.ContentDetailsInteractor;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FilterSettingsFactory implements Factory<CollectionFilterDelegate> {
    private final Provider<ContentDetailsInteractor> coreProvider;
    private final Provider<FiltersInteractor> filtersApiProvider;

    public FilterSettingsFactory(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        this.coreProvider = coreProvider;
        this.filtersApiProvider = filtersApiProvider;
    }

    public static FilterSettingsFactory create(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        return new FilterSettingsFactory(coreProvider, filtersApiProvider);
    }

    /**
     * Lets a caller build the delegate without any providers, for example in a test, by passing
     * the two interactors directly; this method performs no null checks of its own.
     */
    public static CollectionFilterDelegate newInstance(ContentDetailsInteractor core, FiltersInteractor filtersApi) {
        return new CollectionFilterDelegate(core, filtersApi);
    }

    @Override
    public CollectionFilterDelegate get() {
        return newInstance(coreProvider.get(), filtersApiProvider.get());
    }
}

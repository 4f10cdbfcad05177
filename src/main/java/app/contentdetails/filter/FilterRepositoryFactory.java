/*
 * Produces a StoryParentDelegate wired to a ContentDetailsInteractor and a FiltersInteractor. Both
 * providers are resolved on each get(), and a newly constructed delegate is returned every time,
 * so nothing is reused between calls.
 */
package app.contentdetails.filter;

import app.contentdetails.ContentDetailsInteractor;
import app.fenrania.mobile.feature.filters.api.FiltersInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FilterRepositoryFactory implements Factory<StoryParentDelegate> {
    private final Provider<ContentDetailsInteractor> coreProvider;
    private final Provider<FiltersInteractor> filtersApiProvider;

    public FilterRepositoryFactory(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        this.coreProvider = coreProvider;
        this.filtersApiProvider = filtersApiProvider;
    }

    public static FilterRepositoryFactory create(Provider<ContentDetailsInteractor> coreProvider, Provider<FiltersInteractor> filtersApiProvider) {
        return new FilterRepositoryFactory(coreProvider, filtersApiProvider);
    }

    public static StoryParentDelegate newInstance(ContentDetailsInteractor core, FiltersInteractor filtersApi) {
        return new StoryParentDelegate(core, filtersApi);
    }

    @Override
    public StoryParentDelegate get() {
        // The core provider is called before the filters API provider, so if the first one throws,
        // the second is never asked.
        return newInstance(coreProvider.get(), filtersApiProvider.get());
    }
}

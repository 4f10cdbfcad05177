/*
 * Creates FiltersViewModel objects from four injected dependencies: the FiltersStore, the
 * FiltersInteractor, the Router and the FiltersDestination.Configuration. get resolves them in
 * that order, and newInstance passes them by position to the view model constructor.
 */
package app.fenrania.mobile.feature.filters.ui;

import app.fenrania.mobile.feature.filters.api.FiltersDestination;

import app.navigation.fragment.Router;

import app.fenrania.mobile.feature.filters.api.FiltersInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FiltersViewModelFactory implements Factory<FiltersViewModel> {
    /**
     * Despite its name, holds the FiltersStore.
     */
    private final Provider<FiltersScreen.FiltersStore> adapterProvider;

    private final Provider<FiltersInteractor> filtersRepositoryProvider;

    private final Provider<Router> navigatorProvider;

    /**
     * Resolved on each get, so every view model receives the configuration the binding supplies at
     * that time.
     */
    private final Provider<FiltersDestination.Configuration> configurationProvider;

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public FiltersViewModelFactory(Provider<FiltersScreen.FiltersStore> adapterProvider,
            Provider<FiltersInteractor> filtersRepositoryProvider, Provider<Router> navigatorProvider,
            Provider<FiltersDestination.Configuration> configurationProvider) {
        this.adapterProvider = adapterProvider;
        this.filtersRepositoryProvider = filtersRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.configurationProvider = configurationProvider;
    }

    public static FiltersViewModelFactory create(Provider<FiltersScreen.FiltersStore> adapterProvider,
            Provider<FiltersInteractor> filtersRepositoryProvider, Provider<Router> navigatorProvider,
            Provider<FiltersDestination.Configuration> configurationProvider) {
        return new FiltersViewModelFactory(adapterProvider, filtersRepositoryProvider, navigatorProvider, configurationProvider);
    }

    public static FiltersViewModel newInstance(FiltersScreen.FiltersStore adapterProvider,
            FiltersInteractor filtersRepositoryProvider, Router navigatorProvider,
            FiltersDestination.Configuration configurationProvider) {
        return new FiltersViewModel(adapterProvider, filtersRepositoryProvider, navigatorProvider, configurationProvider);
    }

    @Override
    public FiltersViewModel get() {
        // Providers are asked in argument order. If one throws, the later ones are skipped and no
        // view model is returned.
        return newInstance(adapterProvider.get(), filtersRepositoryProvider.get(), navigatorProvider.get(), configurationProvider.get());
    }
}

/*
 * Builds AboutViewModel instances through Dagger's Factory contract. Five providers are stored at
 * construction, and each get() asks every provider for a value and passes the results to
 * newInstance, which calls the view model constructor. The static create mirrors the constructor,
 * and newInstance builds the view model from objects that are already resolved.
 */
package app.fenrania.mobile.feature.account.ui.screens.about;

import appinfo.AppInfo;

import data.config.DataSourceSet;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;

public final class AboutViewModelFactory implements Factory<AboutViewModel> {
    private final Provider<AboutContract.AboutPresenter> argsProvider;
    private final Provider<DataSourceSet> analyticsProvider;
    private final Provider<AppInfo> configProvider;
    private final Provider<Router> sessionProvider;
    private final Provider<ExternalDestinationCommandsFactory> userRepositoryProvider;

    /**
     * Each field is set from the parameter at the same position, so callers must pass providers in
     * this parameter order.
     */
    public AboutViewModelFactory(Provider<AboutContract.AboutPresenter> argsProvider, Provider<ExternalDestinationCommandsFactory> userRepositoryProvider, Provider<DataSourceSet> analyticsProvider, Provider<Router> sessionProvider, Provider<AppInfo> configProvider) {
        this.argsProvider = argsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static AboutViewModelFactory create(Provider<AboutContract.AboutPresenter> argsProvider, Provider<ExternalDestinationCommandsFactory> userRepositoryProvider, Provider<DataSourceSet> analyticsProvider, Provider<Router> sessionProvider, Provider<AppInfo> configProvider) {
        return new AboutViewModelFactory(argsProvider, userRepositoryProvider, analyticsProvider, sessionProvider, configProvider);
    }

    public static AboutViewModel newInstance(AboutContract.AboutPresenter aboutPresenter, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, DataSourceSet dataSourceSet, Router router, AppInfo config) {
        return new AboutViewModel(aboutPresenter, externalDestinationCommandsFactory, dataSourceSet, router, config);
    }

    @Override
    public AboutViewModel get() {
        // Every call draws new values from all five providers, in newInstance's parameter order.
        // Whether view models share a presenter, router or other dependency therefore depends on
        // how those providers behave.
        return newInstance(this.argsProvider.get(), this.userRepositoryProvider.get(), this.analyticsProvider.get(), this.sessionProvider.get(), this.configProvider.get());
    }
}

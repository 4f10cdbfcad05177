/*
 * Produces a ServiceComponent from eight app-level dependencies whose types, in order, match the
 * parameters of ServiceComponentFactoryHolder.ServiceComponentFactory.create. The constructor and
 * create only store the eight providers, and nothing is resolved until get() runs. Each get() then
 * passes the resolved values to newInstance, which returns the component after a null check; this
 * class keeps no component.
 */
package dependencies;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import featureapi.FeatureApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.DownloadApi;
import talmemex.ServiceComponent;
import talmemex.TalmeMexKt;

/**
 * Provides a ServiceComponent by delegating to TalmeMexKt.createStoryParentDelegate.
 * Unlike FiltersFactory it resolves every provider first, so all eight dependencies are created
 * eagerly on each get().
 */
public final class ServiceComponentFactory implements Factory<ServiceComponent> {
    /**
     * Field names do not name what each provider yields: settingsProvider supplies Analytics and
     * preferencesProvider supplies AppComponent, for instance. The type argument is what decides
     * the binding.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Router> appProvider;
    private final Provider<Analytics> settingsProvider;
    private final Provider<AppComponent> preferencesProvider;
    private final Provider<AnalyticsTracker> clockProvider;
    private final Provider<DownloadApi> dataProvider;
    private final Provider<AppDependencies> appInfoProvider;
    private final Provider<FeatureApi> loggerProvider;

    public ServiceComponentFactory(Provider<Context> contextProvider, Provider<Router> appProvider, Provider<Analytics> settingsProvider, Provider<AppComponent> preferencesProvider, Provider<AnalyticsTracker> clockProvider, Provider<DownloadApi> dataProvider, Provider<AppDependencies> appInfoProvider, Provider<FeatureApi> loggerProvider) {
        this.contextProvider = contextProvider;
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.clockProvider = clockProvider;
        this.dataProvider = dataProvider;
        this.appInfoProvider = appInfoProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ServiceComponentFactory create(Provider<Context> contextProvider, Provider<Router> appProvider, Provider<Analytics> settingsProvider, Provider<AppComponent> preferencesProvider, Provider<AnalyticsTracker> clockProvider, Provider<DownloadApi> dataProvider, Provider<AppDependencies> appInfoProvider, Provider<FeatureApi> loggerProvider) {
        return new ServiceComponentFactory(contextProvider, appProvider, settingsProvider, preferencesProvider, clockProvider, dataProvider, appInfoProvider, loggerProvider);
    }

    public static ServiceComponent newInstance(Context context, Router app, Analytics settings, AppComponent preferences, AnalyticsTracker clock, DownloadApi data, AppDependencies appInfo, FeatureApi logger) {
        // A null result from createStoryParentDelegate makes checkNotNullFromProvides throw a
        // NullPointerException instead of handing null to consumers.
        return Preconditions.checkNotNullFromProvides(TalmeMexKt.createStoryParentDelegate(context, app, settings, preferences, clock, data, appInfo, logger));
    }

    @Override
    public ServiceComponent get() {
        // Arguments are evaluated left to right, so the providers are queried from contextProvider
        // through loggerProvider, and a provider that throws stops every later one from being
        // called.
        return newInstance(contextProvider.get(), appProvider.get(), settingsProvider.get(), preferencesProvider.get(), clockProvider.get(), dataProvider.get(), appInfoProvider.get(), loggerProvider.get());
    }
}

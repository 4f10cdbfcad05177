/*
 * Builds a ContentDetailsApiHolder by handing it the eight Provider objects themselves rather than
 * their values, so no dependency is resolved while get() runs. Each get() constructs a new holder
 * from the same stored providers. RootComponent wraps this factory in DoubleCheck and, through a
 * raw cast, uses it as the source of its ApiHolder<RootDependencies>. Within one component,
 * therefore, only the first request builds a holder.
 */
package talmemex;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import featureapi.FeatureApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import network.DownloadApi;

public final class FiltersFactory implements Factory<ContentDetailsApiHolder> {
    /**
     * This class only stores and forwards these providers; it never calls any of them.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Router> appProvider;
    private final Provider<Analytics> settingsProvider;
    private final Provider<AppComponent> preferencesProvider;
    private final Provider<AnalyticsTracker> clockProvider;
    private final Provider<DownloadApi> dataProvider;
    private final Provider<AppDependencies> appInfoProvider;
    private final Provider<FeatureApi> loggerProvider;

    /**
     * Field names do not describe their types, for example clockProvider yields AnalyticsTracker
     * and loggerProvider yields Feature. Positional order matters across create, newInstance
     * and the holder constructor.
     */
    public FiltersFactory(Provider<Context> contextProvider, Provider<Router> appProvider, Provider<Analytics> settingsProvider, Provider<AppComponent> preferencesProvider, Provider<AnalyticsTracker> clockProvider, Provider<DownloadApi> dataProvider, Provider<AppDependencies> appInfoProvider, Provider<FeatureApi> loggerProvider) {
        this.contextProvider = contextProvider;
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.clockProvider = clockProvider;
        this.dataProvider = dataProvider;
        this.appInfoProvider = appInfoProvider;
        this.loggerProvider = loggerProvider;
    }

    public static FiltersFactory create(Provider<Context> contextProvider, Provider<Router> appProvider, Provider<Analytics> settingsProvider, Provider<AppComponent> preferencesProvider, Provider<AnalyticsTracker> clockProvider, Provider<DownloadApi> dataProvider, Provider<AppDependencies> appInfoProvider, Provider<FeatureApi> loggerProvider) {
        return new FiltersFactory(contextProvider, appProvider, settingsProvider, preferencesProvider, clockProvider, dataProvider, appInfoProvider, loggerProvider);
    }

    /**
     * Takes Provider arguments rather than values, so a caller outside Dagger must wrap plain
     * objects first, as RootComponentImpl does with InstanceFactory.create.
     */
    public static ContentDetailsApiHolder newInstance(Provider<Context> contextProvider, Provider<Router> appProvider, Provider<Analytics> settingsProvider, Provider<AppComponent> preferencesProvider, Provider<AnalyticsTracker> clockProvider, Provider<DownloadApi> dataProvider, Provider<AppDependencies> appInfoProvider, Provider<FeatureApi> loggerProvider) {
        return new ContentDetailsApiHolder(contextProvider, appProvider, settingsProvider, preferencesProvider, clockProvider, dataProvider, appInfoProvider, loggerProvider);
    }

    @Override
    public ContentDetailsApiHolder get() {
        // Because the providers are passed through without being called, a dependency that would
        // fail to resolve does not fail during this call.
        return newInstance(contextProvider, appProvider, settingsProvider, preferencesProvider, clockProvider, dataProvider, appInfoProvider, loggerProvider);
    }
}

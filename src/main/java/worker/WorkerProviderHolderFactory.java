/*
 * Dagger factory that builds a WorkerProviderHolder by calling
 * DownloadFeatureKt.createDownloadFeature. It takes the same five inputs, in the same order, as
 * WorkComponent.ComponentFactory.create. Its output type is what WorkerFactoryHolderProvider
 * consumes, and WorkerFactoryProvider then reaches the DownloadApi.
 */
package worker;

import android.content.Context;

import app.di.graph.AppComponent;
import api.Database2;
import contextapi.Analytics;
import app.feature.AnalyticsTracker;
import app.download.work.DownloadFeatureKt;
import app.download.work.WorkerProviderHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkerProviderHolderFactory implements Factory<WorkerProviderHolder> {
    private final Provider<Context> contextProvider;
    private final Provider<Analytics> dependencyProvider;
    /**
     * Supplies the AppComponent passed third.
     */
    private final Provider<AppComponent> analyticsProvider;
    /**
     * Supplies the Database2 passed fourth.
     */
    private final Provider<Database2> loggerProvider;
    /**
     * Supplies the AnalyticsTracker passed last.
     */
    private final Provider<AnalyticsTracker> settingsProvider;

    public WorkerProviderHolderFactory(Provider<Context> contextProvider, Provider<Analytics> dependencyProvider, Provider<AppComponent> analyticsProvider, Provider<Database2> loggerProvider, Provider<AnalyticsTracker> settingsProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
    }

    public static WorkerProviderHolderFactory create(Provider<Context> contextProvider, Provider<Analytics> dependencyProvider, Provider<AppComponent> analyticsProvider, Provider<Database2> loggerProvider, Provider<AnalyticsTracker> settingsProvider) {
        return new WorkerProviderHolderFactory(contextProvider, dependencyProvider, analyticsProvider, loggerProvider, settingsProvider);
    }

    public static WorkerProviderHolder newInstance(Context context, Analytics dependency, AppComponent analytics, Database2 logger, AnalyticsTracker settings) {
        // Nothing is stored here, so createDownloadFeature runs on every get; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(DownloadFeatureKt.createDownloadFeature(context, dependency, analytics, logger, settings));
    }

    @Override
    public WorkerProviderHolder get() {
        return newInstance(contextProvider.get(), dependencyProvider.get(), analyticsProvider.get(), loggerProvider.get(), settingsProvider.get());
    }
}

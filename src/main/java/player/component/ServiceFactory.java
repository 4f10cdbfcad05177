/*
 * Supplies PlayerGraph instances for dependency injection. It forwards the nine providers
 * themselves rather than their values, so PlayerGraph receives the Context, Router, AppComponent,
 * Analytics, RateDialogComponent, Database2, Api, AnalyticsSubcomponent and FeatureApi providers,
 * and resolving them is left to PlayerGraph. PlayerComponents wraps this factory in DoubleCheck,
 * so within that component one instance serves the component's lifetime.
 */
package player.component;

import android.content.Context;

import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;
import featureapi.FeatureApi;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceFactory implements Factory<PlayerGraph> {
    private final Provider<Context> contextProvider;
    private final Provider<Router> playerProvider;
    /**
     * The field names do not follow their types: trackProvider supplies the AppComponent,
     * viewProvider the RateDialogComponent and sourceProvider the Database2.
     */
    private final Provider<AppComponent> trackProvider;
    private final Provider<Analytics> settingsProvider;
    private final Provider<RateDialogComponent> viewProvider;
    private final Provider<Database2> sourceProvider;
    private final Provider<Api> eventsProvider;
    private final Provider<AnalyticsSubcomponent> schedulerProvider;
    private final Provider<FeatureApi> loggerProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<Router> playerProvider, Provider<AppComponent> trackProvider, Provider<Analytics> settingsProvider, Provider<RateDialogComponent> viewProvider, Provider<Database2> sourceProvider, Provider<Api> eventsProvider, Provider<AnalyticsSubcomponent> schedulerProvider, Provider<FeatureApi> loggerProvider) {
        this.contextProvider = contextProvider;
        this.playerProvider = playerProvider;
        this.trackProvider = trackProvider;
        this.settingsProvider = settingsProvider;
        this.viewProvider = viewProvider;
        this.sourceProvider = sourceProvider;
        this.eventsProvider = eventsProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<Router> playerProvider, Provider<AppComponent> trackProvider, Provider<Analytics> settingsProvider, Provider<RateDialogComponent> viewProvider, Provider<Database2> sourceProvider, Provider<Api> eventsProvider, Provider<AnalyticsSubcomponent> schedulerProvider, Provider<FeatureApi> loggerProvider) {
        return new ServiceFactory(contextProvider, playerProvider, trackProvider, settingsProvider, viewProvider, sourceProvider, eventsProvider, schedulerProvider, loggerProvider);
    }

    /**
     * No provider's get() is called, so building the graph here constructs none of the nine
     * dependencies; the parameter order matches the PlayerGraph constructor call.
     */
    public static PlayerGraph provide(Provider<Context> contextProvider, Provider<Router> playerProvider, Provider<AppComponent> trackProvider, Provider<Analytics> settingsProvider, Provider<RateDialogComponent> viewProvider, Provider<Database2> sourceProvider, Provider<Api> eventsProvider, Provider<AnalyticsSubcomponent> schedulerProvider, Provider<FeatureApi> loggerProvider) {
        return new PlayerGraph(contextProvider, playerProvider, trackProvider, settingsProvider, viewProvider, sourceProvider, eventsProvider, schedulerProvider, loggerProvider);
    }

    /**
     * Each call returns a new PlayerGraph, and every one of them shares the same nine provider
     * objects held by this factory.
     */
    @Override
    public PlayerGraph get() {
        return provide(contextProvider, playerProvider, trackProvider, settingsProvider, viewProvider, sourceProvider, eventsProvider, schedulerProvider, loggerProvider);
    }
}

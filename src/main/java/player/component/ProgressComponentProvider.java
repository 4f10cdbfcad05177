/*
 * Supplies ProgressComponent instances for dependency injection from nine providers, in the same
 * order as the arguments of PlayerComponent.Factory.create. get() resolves every provider and
 * passes the values to provide. provide delegates construction to DataFeatureModule.create and
 * rejects a null result. Nothing is cached, so each get() builds a new component.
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
import dagger.internal.Preconditions;

public final class ProgressComponentProvider implements Factory<ProgressComponent> {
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

    public ProgressComponentProvider(Provider<Context> contextProvider, Provider<Router> playerProvider, Provider<AppComponent> trackProvider, Provider<Analytics> settingsProvider, Provider<RateDialogComponent> viewProvider, Provider<Database2> sourceProvider, Provider<Api> eventsProvider, Provider<AnalyticsSubcomponent> schedulerProvider, Provider<FeatureApi> loggerProvider) {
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

    public static ProgressComponentProvider create(Provider<Context> contextProvider, Provider<Router> playerProvider, Provider<AppComponent> trackProvider, Provider<Analytics> settingsProvider, Provider<RateDialogComponent> viewProvider, Provider<Database2> sourceProvider, Provider<Api> eventsProvider, Provider<AnalyticsSubcomponent> schedulerProvider, Provider<FeatureApi> loggerProvider) {
        return new ProgressComponentProvider(contextProvider, playerProvider, trackProvider, settingsProvider, viewProvider, sourceProvider, eventsProvider, schedulerProvider, loggerProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if DataFeatureModule.create returns
     * null, so callers can rely on a non-null component. The nine arguments are forwarded in the
     * order they arrive.
     */
    public static ProgressComponent provide(Context context, Router player, AppComponent app, Analytics settings, RateDialogComponent tracker, Database2 loader, Api events, AnalyticsSubcomponent scheduler, FeatureApi logger) {
        return Preconditions.checkNotNullFromProvides(DataFeatureModule.create(context, player, app, settings, tracker, loader, events, scheduler, logger));
    }

    /**
     * All nine dependencies are resolved before DataFeatureModule.create runs, whether or not the
     * component uses them; with unscoped providers that means nine fresh lookups per call.
     */
    @Override
    public ProgressComponent get() {
        return provide(contextProvider.get(), playerProvider.get(), trackProvider.get(), settingsProvider.get(), viewProvider.get(), sourceProvider.get(), eventsProvider.get(), schedulerProvider.get(), loggerProvider.get());
    }
}

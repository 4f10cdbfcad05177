/*
 * Dagger factory for the feed feature's AccessControl: create stores the ten providers, and each
 * get() asks every provider for its current value and passes the results to
 * FeatureAccess.createFeature. Nothing is cached in this class, so whether repeated get() calls
 * share one source depends on createFeature and on the providers.
 */
package featureaccess;

import android.content.Context;
import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import featureapi.FeatureApi;
import javax.inject.Provider;

/**
 * Builds the feed feature's AccessControl from its ten inputs, resolved on each get().
 */
public final class AccessControlFactory implements Factory<AccessControl> {
    /**
     * Providers rather than values: each is read only inside get(), so building this factory never
     * triggers the dependencies it names.
     */
    private final Provider<Context> context;
    private final Provider<Router> router;
    private final Provider<Analytics> analytics;
    private final Provider<RateDialogComponent> rateDialog;
    private final Provider<Database2> database;
    private final Provider<FilterApi> filterApi;
    private final Provider<AppDependencies> appDependencies;
    private final Provider<ProcessorProvider> processorProvider;
    private final Provider<AnalyticsSubcomponent> analyticsSubcomponent;
    private final Provider<FeatureApi> feature;

    /**
     * Private constructor: create is the only entry point, taking the same ten providers in the
     * same order.
     */
    private AccessControlFactory(Provider<Context> context, Provider<Router> router, Provider<Analytics> analytics,
            Provider<RateDialogComponent> rateDialog, Provider<Database2> database, Provider<FilterApi> filterApi,
            Provider<AppDependencies> appDependencies, Provider<ProcessorProvider> processorProvider,
            Provider<AnalyticsSubcomponent> analyticsSubcomponent, Provider<FeatureApi> feature) {
        this.context = context;
        this.router = router;
        this.analytics = analytics;
        this.rateDialog = rateDialog;
        this.database = database;
        this.filterApi = filterApi;
        this.appDependencies = appDependencies;
        this.processorProvider = processorProvider;
        this.analyticsSubcomponent = analyticsSubcomponent;
        this.feature = feature;
    }

    /**
     * No null checks here; a null provider fails only later, when get() dereferences it.
     */
    public static AccessControlFactory create(Provider<Context> context, Provider<Router> router,
            Provider<Analytics> analytics, Provider<RateDialogComponent> rateDialog, Provider<Database2> database,
            Provider<FilterApi> filterApi, Provider<AppDependencies> appDependencies,
            Provider<ProcessorProvider> processorProvider, Provider<AnalyticsSubcomponent> analyticsSubcomponent,
            Provider<FeatureApi> feature) {
        return new AccessControlFactory(context, router, analytics, rateDialog, database, filterApi, appDependencies,
                processorProvider, analyticsSubcomponent, feature);
    }

    @Override
    public AccessControl get() {
        // Java evaluates the arguments left to right, so the providers are queried in this order;
        // if one throws, the later ones are never queried and no source is built.
        // checkNotNullFromProvides throws NullPointerException when createFeature returns null
        // instead of handing null to the graph.
        return Preconditions.checkNotNullFromProvides(FeatureAccess.createFeature(context.get(), router.get(),
                analytics.get(), rateDialog.get(), database.get(), filterApi.get(), appDependencies.get(),
                processorProvider.get(), analyticsSubcomponent.get(), feature.get()));
    }
}

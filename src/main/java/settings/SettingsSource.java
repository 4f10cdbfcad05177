/*
 * Declares the content details feature's source and the Factory that builds it.
 * SettingsSourceFactory produces the source through MainFeatureFactory.createFeature, and
 * SettingsHolderFactory reads the holder from it.
 */
package settings;

import android.content.Context;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import featureapi.FeatureApi;
import lazy.ApiHolder;

/**
 * The content details feature's source: hands out the holder of its Settings.
 */
public interface SettingsSource {
    /**
     * SettingsHolderFactory reads this holder to expose the Settings API.
     */
    ApiHolder<Settings> getApi();

    /**
     * Takes all ten dependencies in one call, in the same order that SettingsSourceFactory passes
     * them to createFeature.
     */
    interface Factory {
        SettingsSource create(Context context, Router router, Analytics analytics, RateDialogComponent rateDialogComponent,
                FilterApi filterApi, AppDependencies appDependencies, ProcessorProvider processorProvider,
                AnalyticsSubcomponent analyticsSubcomponent, AppComponent appComponent, FeatureApi feature);
    }
}

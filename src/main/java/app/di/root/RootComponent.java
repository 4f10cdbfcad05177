/*
 * Root component contract; its builder takes the Context, the router and six other dependency
 * holders in a single create call.
 */
package app.di.root;

import android.content.Context;

import contextapi.Analytics;
import app.feature2.AppDependencies;
import app.feature.AnalyticsTracker;
import featureapi.FeatureApi;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import network.DownloadApi;
import talmemex.RootDependencies;

public interface RootComponent extends RootDependencies {
    public interface RootComponentBuilder {
        /**
         * The shown implementation rejects any null argument with a NullPointerException before
         * building anything.
         */
        RootComponent create(Context context, Router router, Analytics analytics, AppComponent appComponent, AnalyticsTracker analyticsTracker, DownloadApi downloadApi, AppDependencies appDependencies, FeatureApi featureApi);
    }
}

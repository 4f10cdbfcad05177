/*
 * Joins ServiceComponent with a nested factory contract. RootComponent.createFactory returns an
 * implementation whose create turns eight dependencies into a ready component.
 */
package talmemex;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import featureapi.FeatureApi;
import network.DownloadApi;

public interface ServiceComponentFactoryHolder extends ServiceComponent {

    interface ServiceComponentFactory {
        /**
         * RootComponentFactory's implementation throws a NullPointerException if any of these
         * eight arguments is null.
         */
        ServiceComponentFactoryHolder create(
                Context context,
                Router app,
                Analytics settings,
                AppComponent preferences,
                AnalyticsTracker clock,
                DownloadApi data,
                AppDependencies appInfo,
                FeatureApi logger
        );
    }
}

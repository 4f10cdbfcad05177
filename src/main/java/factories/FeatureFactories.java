/*
 * Builds the processor feature's ProcessorProvider: create returns a lambda that, on each call,
 * constructs a new GlobalPlayerLauncher from one dependency taken from each of five of its inputs.
 */
package factories;

import android.content.Context;

import app.di.graph.AppComponent;
import app.di.viewmodel.GlobalPlayerLauncher;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import talmemex.RootDependencies;

/**
 * The processor feature's component: its processor plays a list of stories (GlobalPlayerLauncher).
 */
public final class FeatureFactories {
    public static FeatureFactories factory() {
        return new FeatureFactories();
    }

    public ProcessorProvider create(Context context, Router router, Analytics analytics, AppDependencies dependencies,
            RootDependencies rootDependencies, AppComponent appComponent, AnalyticsTracker tracker) {
        // The getters run inside the lambda, so each call reads the current analytics, dispatcher,
        // connectivity repository, story repository and dependencies rather than values fixed when
        // create ran.
        return () -> new GlobalPlayerLauncher(dependencies.getAnalytics(), appComponent.getDispatcher(),
                tracker.getConnectivityRepository(), analytics.getStoryRepository(), rootDependencies.getDependencies());
    }
}

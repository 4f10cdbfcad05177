/*
 * Component contract that exposes the lazy processor holder through ComponentModuleProvider and is
 * created by a factory taking seven dependencies.
 */
package app.feature5;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import talmemex.RootDependencies;
import contextapi.Analytics;

/**
 * Component that is a {@code ComponentModuleProvider}, built through its {@link Factory}.
 */
public interface ProcessorComponent extends ComponentModuleProvider {

    interface Factory {

        /**
         * The implementation in ComponentFactories rejects null for any of these seven arguments.
         */
        ProcessorComponent create(Context context,
                                  Router router, Analytics logger, AppDependencies storage, RootDependencies session,
                                  AppComponent network, AnalyticsTracker clock);
    }
}

/*
 * Dashboard component contract: it is a Presenter, and its Builder takes all seven outside
 * dependencies in one call and returns a built Component.
 */
package dashboard;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;

public interface Component extends Presenter {
  interface Builder {
    Component build(Router endpoint, AppComponent component, Analytics context,
        RateDialogComponent api, AppDependencies processor, ProcessorProvider dependencies,
        AnalyticsSubcomponent reporter);
  }
}

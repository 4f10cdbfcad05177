/*
 * Component type that inherits getComponentFactory from ComponentProviderImpl. Its nested Builder
 * takes all six external dependencies in a single createComponent call, in the order router, app
 * component, analytics, downloader, app dependencies and analytics subcomponent.
 */
package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import network2.Downloader2;

public interface RateDialogComponentFactory extends ComponentProviderImpl {
    interface Builder {
        RateDialogComponentFactory createComponent(
                Router pagingRouter,
                AppComponent sessionComponent,
                Analytics analytics,
                Downloader2 preferences,
                AppDependencies navigator,
                AnalyticsSubcomponent analyticsSubcomponent);
    }
}

/*
 * Joins the rating component with the UI subcomponent's parent contract, and declares a factory
 * building it from a router, app component, analytics, downloader, app dependencies and analytics
 * subcomponent.
 */
package app.contentrating.di;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import network2.Downloader2;

public interface RateDialogComponent extends app.rating.RateDialogComponent, app.contentrating.ui.RateDialogComponent.ParentComponent {

    public interface Factory {
        RateDialogComponent create(Router router, AppComponent appComponent, Analytics analytics, Downloader2 downloader, AppDependencies appDependencies, AnalyticsSubcomponent analyticsSubcomponent);
    }
}

/*
 * Contract for the CalviVik subcomponent, which is also a Details and a parent of view model
 * factory components; its Factory takes the six inputs that CalviVikComponent checks for null.
 */
package e4;

import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.viewmodel.component.ViewModelFactoryComponent;
import contextapi.Analytics;
import feature.provider.Details;
import network.DownloadApi;

public interface CalviVikSubcomponent extends Details, ViewModelFactoryComponent.ParentComponent {
    public interface Factory {

        CalviVikSubcomponent create(Router service, Analytics analytics, AppDependencies dependencies, ProcessorProvider sessionProvider, DownloadApi downloadApi, AnalyticsSubcomponent analyticsSubcomponent);
    }
}

/*
 * Declares a component that exposes DetailsProvider's detailsProvider(). Its nested creator
 * receives all six dependencies in one call and returns the finished component.
 */
package feature.provider;

import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import network.DownloadApi;

public interface DetailsComponent extends DetailsProvider {
  interface DetailsComponentCreator {
    DetailsComponent create(Router app, Analytics locale,
        AppDependencies settings, ProcessorProvider network,
        DownloadApi storage, AnalyticsSubcomponent analytics);
  }
}

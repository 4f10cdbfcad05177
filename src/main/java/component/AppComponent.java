/*
 * Declares the app-level component contract: it extends Settings and
 * ContentDetailsComponent.BuilderProvider, and its nested builder creates the component from ten
 * externally supplied dependencies.
 */
package component;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contentdetails.factory.ContentDetailsComponent;
import contextapi.Analytics;
import featureapi.FeatureApi;
import settings.Settings;

public interface AppComponent extends Settings, ContentDetailsComponent.BuilderProvider {

  interface AppComponentBuilder {

    /**
     * graphComponent is the separate app.di.graph.AppComponent type, written fully qualified
     * because its simple name clashes with this interface.
     */
    AppComponent create(
        Context context,
        Router router,
        Analytics analytics,
        RateDialogComponent ratingComponent,
        FilterApi filterApi,
        AppDependencies appDependencies,
        ProcessorProvider processorProvider,
        AnalyticsSubcomponent analyticsSubcomponent,
        app.di.graph.AppComponent graphComponent,
        FeatureApi featureApi
    );
  }
}

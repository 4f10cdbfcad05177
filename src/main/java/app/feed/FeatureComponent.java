/*
 * Declares the feed feature's component contract: Access, a view-model builder provider and cache
 * layers, plus a Builder that creates it from ten dependencies.
 */
package app.feed;

import android.content.Context;

import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import app.cache.CacheLayers;
import access.Access;
import contextapi.Analytics;
import featureapi.FeatureApi;
import viewmodel.api.ViewModelComponent;

public interface FeatureComponent extends Access, ViewModelComponent.BuilderProvider,
    CacheLayers {
  /**
   * The implementation returned by DaggerFeatureComponent.factory rejects any null argument before
   * building.
   */
  public interface Builder {
    FeatureComponent create(
        Context context,
        Router router,
        Analytics analytics,
        RateDialogComponent rateDialogComponent, Database2 database,
        FilterApi filterApi, AppDependencies appDependencies,
        ProcessorProvider processorProvider,
        AnalyticsSubcomponent analyticsSubcomponent,
        FeatureApi featureApi);
  }
}

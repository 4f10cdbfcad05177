/*
 * Component contract that combines TheaterApi with the ReportComponent builder provider. Its
 * nested Factory creates one from a router, an app component, analytics, an API and an analytics
 * subcomponent.
 */
package report;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;

import contextapi.Analytics;

import data.config.Api;

import theater.TheaterApi;

import systembar.ReportComponent;

public interface ReportComponentFactory extends TheaterApi, ReportComponent.BuilderProvider {
  interface Factory {
    ReportComponentFactory create(Router router, AppComponent appComponent, Analytics analytics,
        Api api, AnalyticsSubcomponent analyticsSubcomponent);
  }
}

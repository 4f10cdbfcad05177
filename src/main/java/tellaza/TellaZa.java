/*
 * Declares the reader feature's parent component, which ReaderModule implements with
 * ReaderComponentImpl and creates through the nested Factory.
 */
package tellaza;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import data.config.Api;
import api.Database2;
import app.di.graph.AppComponent;
import featureapi.FeatureApi;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import player.component.ProgressState;
import readerscreen.ReaderScreenComponent;
import contextapi.Analytics;

public interface TellaZa extends ProgressState, ReaderScreenComponent.ParentComponent {
  /**
   * create takes nine collaborators; FeatureFactory throws NullPointerException if any of them is
   * null before it builds anything.
   */
  interface Factory {
    TellaZa create(Context context, Router router,
        AppComponent appComponent, Analytics storiesFeatureApi, RateDialogComponent rateDialogComponent,
        Database2 data, Api subscription, AnalyticsSubcomponent analyticsComponent,
        FeatureApi analytics);
  }
}

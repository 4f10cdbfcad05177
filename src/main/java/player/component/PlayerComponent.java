/*
 * Declares the player dependency component, which exposes the progress holder it inherits from
 * ProgressComponent. Its nested Factory takes nine external dependencies, and PlayerComponents
 * implements that factory.
 */
package player.component;

import android.content.Context;

import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;
import featureapi.FeatureApi;

public interface PlayerComponent extends ProgressComponent {

    interface Factory {

        PlayerComponent create(Context context, Router player, AppComponent app, Analytics settings, RateDialogComponent tracker, Database2 loader, Api events, AnalyticsSubcomponent scheduler, FeatureApi logger);
    }
}

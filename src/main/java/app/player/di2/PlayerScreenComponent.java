/*
 * Contract for the player screen's root component: it combines PlayerUiApiKey with handing out
 * activity and view-model child builders, and its nested factory takes the eight dependencies the
 * component is assembled from. PlayerComponent.factory returns an implementation.
 */
package app.player.di2;

import android.content.Context;

import activity.ActivityComponent;
import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature2.PlayerUiApiKey;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import app.viewmodel.component2.ViewModelComponent;
import contextapi.Analytics;
import data.config.Api;

public interface PlayerScreenComponent extends PlayerUiApiKey, ActivityComponent.ActivityComponentProvider, ViewModelComponent.ViewModelComponentProvider {

    interface PlayerScreenComponentFactory {
        PlayerScreenComponent create(Context context, Router router, AppComponent appComponent, Analytics contextApi, RateDialogComponent rateDialogComponent, AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent);
    }
}

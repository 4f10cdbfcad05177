/*
 * Declares the main-screen component, which combines Injector and MainScreenApiComponent, and a
 * creator interface that assembles it from its dependencies in a single call.
 */
package mainscreen;

import android.content.Context;
import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.component.Services;
import app.deeplink.DeeplinkPipeline;
import app.di.graph.AppComponent;
import app.di2.Injector;
import app.feature2.AppDependencies;
import app.feature4.ApiService;
import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.Router;
import talmemex.RootDependencies;
import sync.Sync;
import featureapi.FeatureApi;
import app.fenrania.mobile.feature.mainscreen.di.MainScreenApiComponent;
import network2.Downloader2;

/**
 * The component adds no members of its own. Everything it offers comes from its two parent
 * interfaces.
 */
public interface MainComponent extends Injector, MainScreenApiComponent {
  /**
   * MainComponentFactory.builder() returns the implementation of this creator. Each create() call
   * yields an independent component.
   */
  interface MainComponentCreator {
    /**
     * All fifteen dependencies arrive together, and the creator passes each through
     * Preconditions.checkNotNull before the component exists.
     */
    MainComponent create(Context context, Router app,
        CommandNavigator.Listener navigation, CommandNavigator.Factory dispatcher,
        DeeplinkPipeline cache, AppComponent parent,
        Sync coreDependencies, Database2 userIdentityProvider,
        Downloader2 configProvider, AppDependencies settingsApi,
        RootDependencies progressApi, AnalyticsSubcomponent analytics,
        Services store, FeatureApi savedStateHandle,
        ApiService keyValueStore);
  }
}

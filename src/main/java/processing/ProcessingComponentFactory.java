/*
 * Builds ProcessingComponent for Dagger: create() stores fifteen providers, and each get() hands
 * those provider objects, not their values, to a new component. Because get() resolves nothing,
 * the inputs are only fetched when the component's holder runs its create(). Two get() calls yield
 * two components, each with its own ApiHolder, unless the binding that uses this factory is
 * scoped.
 */
package processing;

import android.content.Context;
import api.Database2;
import app.analytics.AnalyticsSubcomponent;
import app.component.Services;
import app.deeplink.DeeplinkPipeline;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature4.ApiService;
import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.Router;
import featureapi.FeatureApi;
import javax.inject.Provider;
import network2.Downloader2;
import sync.Sync;
import talmemex.RootDependencies;

public final class ProcessingComponentFactory implements dagger.internal.Factory<ProcessingComponent> {
  /**
   * The fifteen provider fields are declared in the same order as the constructor and get() pass
   * them on, matching ProcessingComponent's parameter order.
   */
  private final Provider<Context> context;
  private final Provider<Router> router;
  private final Provider<CommandNavigator.Listener> navigation;
  private final Provider<CommandNavigator.Factory> navigators;
  private final Provider<DeeplinkPipeline> deeplinks;
  private final Provider<AppComponent> account;
  private final Provider<Sync> core;
  private final Provider<Database2> database;
  private final Provider<Downloader2> downloader;
  private final Provider<AppDependencies> player;
  private final Provider<RootDependencies> settings;
  private final Provider<AnalyticsSubcomponent> analytics;
  private final Provider<Services> services;
  private final Provider<FeatureApi> storage;
  private final Provider<ApiService> keyValueStore;

  /**
   * Private, so instances come only from the static create(), which takes the same providers in
   * the same order.
   */
  private ProcessingComponentFactory(Provider<Context> context, Provider<Router> router, Provider<CommandNavigator.Listener> navigation, Provider<CommandNavigator.Factory> navigators, Provider<DeeplinkPipeline> deeplinks, Provider<AppComponent> account, Provider<Sync> core, Provider<Database2> database, Provider<Downloader2> downloader, Provider<AppDependencies> player, Provider<RootDependencies> settings, Provider<AnalyticsSubcomponent> analytics, Provider<Services> services, Provider<FeatureApi> storage, Provider<ApiService> keyValueStore) {
    this.context = context;
    this.router = router;
    this.navigation = navigation;
    this.navigators = navigators;
    this.deeplinks = deeplinks;
    this.account = account;
    this.core = core;
    this.database = database;
    this.downloader = downloader;
    this.player = player;
    this.settings = settings;
    this.analytics = analytics;
    this.services = services;
    this.storage = storage;
    this.keyValueStore = keyValueStore;
  }

  public static ProcessingComponentFactory create(Provider<Context> context, Provider<Router> router, Provider<CommandNavigator.Listener> navigation, Provider<CommandNavigator.Factory> navigators, Provider<DeeplinkPipeline> deeplinks, Provider<AppComponent> account, Provider<Sync> core, Provider<Database2> database, Provider<Downloader2> downloader, Provider<AppDependencies> player, Provider<RootDependencies> settings, Provider<AnalyticsSubcomponent> analytics, Provider<Services> services, Provider<FeatureApi> storage, Provider<ApiService> keyValueStore) {
    return new ProcessingComponentFactory(context, router, navigation, navigators, deeplinks, account, core, database, downloader, player, settings, analytics, services, storage, keyValueStore);
  }

  @Override
  public ProcessingComponent get() {
    // Passes the stored providers through unchanged; a new component, and with it a new holder, is
    // made per call.
    return new ProcessingComponent(context, router, navigation, navigators, deeplinks, account, core, database, downloader, player, settings, analytics, services, storage, keyValueStore);
  }
}

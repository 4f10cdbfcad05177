/*
 * Keeps one ApiHolder per instance whose create() resolves all fifteen providers and passes their
 * values to MainComponentFactory's builder. The constructor only captures the providers in the
 * anonymous holder, so no input is resolved until create() runs. getApiHolder() hands that same
 * holder to every caller of this instance.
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
import app.fenrania.mobile.feature.mainscreen.MainScreenApi;
import app.navigation.fragment.CommandNavigator;
import app.navigation.fragment.Router;
import featureapi.FeatureApi;
import javax.inject.Provider;
import lazy.ApiHolder;
import mainscreen.MainComponentFactory;
import network2.Downloader2;
import sync.Sync;
import talmemex.RootDependencies;

/** The main screen's feature: its MainComponent is built from the app's providers on first use. */
public final class ProcessingComponent {
  private final ApiHolder<MainScreenApi> holder;

  /**
   * Package-private so that ProcessingComponentFactory in this package constructs it; the
   * providers are captured here, not resolved.
   */
  ProcessingComponent(Provider<Context> context, Provider<Router> router,
      Provider<CommandNavigator.Listener> navigation, Provider<CommandNavigator.Factory> navigators,
      Provider<DeeplinkPipeline> deeplinks, Provider<AppComponent> account, Provider<Sync> core,
      Provider<Database2> database, Provider<Downloader2> downloader,
      Provider<AppDependencies> player, Provider<RootDependencies> settings,
      Provider<AnalyticsSubcomponent> analytics, Provider<Services> services,
      Provider<FeatureApi> storage, Provider<ApiService> keyValueStore) {
    holder = new ApiHolder<MainScreenApi>() {
      @Override
      public MainScreenApi create() {
        // Every create() call fetches fresh values from all fifteen providers; the arguments are
        // positional, so their order must follow the builder's create parameters.
        return MainComponentFactory.builder().create(context.get(), router.get(), navigation.get(),
            navigators.get(), deeplinks.get(), account.get(), core.get(), database.get(),
            downloader.get(), player.get(), settings.get(), analytics.get(), services.get(),
            storage.get(), keyValueStore.get());
      }
    };
  }

  /**
   * Always returns the holder built in the constructor, so all callers of one ProcessingComponent
   * share it.
   */
  public ApiHolder<MainScreenApi> getApiHolder() {
    return holder;
  }
}

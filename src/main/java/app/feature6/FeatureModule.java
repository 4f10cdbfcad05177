/*
 * factory returns a lambda for Factory. Each create wraps its nine values as InstanceFactory
 * providers, passes them to AppComponentFactory.newInstance and returns a source that gives back
 * the holder built that way.
 */
package app.feature6;

import android.content.Context;
import api.Database2;
import app.component.Services;
import app.di.graph.AppComponent;
import app.di.graph.AppComponentFactory;
import app.feature4.ApiService;
import app.fenrania.context.UserCacheEvictor;
import app.graph.AppComponentSource;
import app.navigation.fragment.Router;
import dagger.internal.InstanceFactory;
import data.config.Api;
import featureapi.FeatureApi;
import lazy.ApiHolder;
import network2.Downloader2;

/** The account graph's feature component: one holder of the account domain component over the given values. */
public final class FeatureModule {
  public interface Factory {
    AppComponentSource create(Context context, UserCacheEvictor userCacheEvictor, Router router, ApiService apiService, Database2 database, Downloader2 downloader, Api api, FeatureApi storage, Services services);
  }

  public static Factory factory() {
    return (context, userCacheEvictor, router, apiService, database, downloader, api, storage, services) -> {
      // newInstance takes services sixth, then api, downloader and storage, while create takes
      // downloader, api, storage and services; mind both orders when adding a value.
      ApiHolder<AppComponent> holder = AppComponentFactory.newInstance(InstanceFactory.create(context), InstanceFactory.create(userCacheEvictor), InstanceFactory.create(router), InstanceFactory.create(apiService), InstanceFactory.create(database), InstanceFactory.create(services), InstanceFactory.create(api), InstanceFactory.create(downloader), InstanceFactory.create(storage));
      // Every read of one source returns this same holder, and another create call builds a new
      // one.
      return () -> holder;
    };
  }
}

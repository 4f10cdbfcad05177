/*
 * A Dagger factory that builds a NetworkClient through ApiModule.createFeature from four
 * providers: context, network configuration, app info and database. The constructor is private, so
 * only the static create() can construct it.
 */
package network2;

import android.content.Context;
import api.Database2;
import appinfo.AppInfo;
import javax.inject.Provider;

public final class NetworkClientFactory implements dagger.internal.Factory<NetworkClient> {
  private final Provider<Context> context;
  private final Provider<NetworkConfiguration> configuration;
  private final Provider<AppInfo> appInfo;
  private final Provider<Database2> database;

  private NetworkClientFactory(Provider<Context> context, Provider<NetworkConfiguration> configuration, Provider<AppInfo> appInfo, Provider<Database2> database) {
    this.context = context;
    this.configuration = configuration;
    this.appInfo = appInfo;
    this.database = database;
  }

  public static NetworkClientFactory create(Provider<Context> context, Provider<NetworkConfiguration> configuration, Provider<AppInfo> appInfo, Provider<Database2> database) {
    return new NetworkClientFactory(context, configuration, appInfo, database);
  }

  @Override
  public NetworkClient get() {
    // Each get() reads all four providers and passes their values in constructor order. Nothing is
    // kept between calls.
    return ApiModule.createFeature(context.get(), configuration.get(), appInfo.get(), database.get());
  }
}

/*
 * A Dagger factory that creates a new UserAgentInterceptor from the provided AppInfo on every
 * get(). The constructor is private, so the static create() is the only way to build the factory.
 */
package network2;

import appinfo.AppInfo;

public final class UserAgentInterceptorFactory implements dagger.internal.Factory<UserAgentInterceptor> {
  private final javax.inject.Provider<AppInfo> appInfoProvider;

  private UserAgentInterceptorFactory(javax.inject.Provider<AppInfo> appInfoProvider) {
    this.appInfoProvider = appInfoProvider;
  }

  public static UserAgentInterceptorFactory create(javax.inject.Provider<AppInfo> appInfoProvider) {
    return new UserAgentInterceptorFactory(appInfoProvider);
  }

  @Override
  public UserAgentInterceptor get() {
    return new UserAgentInterceptor(appInfoProvider.get());
  }
}

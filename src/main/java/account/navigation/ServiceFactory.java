/*
 * Dagger factory that wraps a Router in a PremiumDeeplinkHandler, building a new handler on every
 * get().
 */
package account.navigation;

import app.navigation.fragment.Router;

public final class ServiceFactory implements dagger.internal.Factory<PremiumDeeplinkHandler> {
  private final javax.inject.Provider<Router> provider;

  public ServiceFactory(javax.inject.Provider<Router> provider) {
    this.provider = provider;
  }

  public static ServiceFactory create(javax.inject.Provider<Router> provider) {
    return new ServiceFactory(provider);
  }

  public static PremiumDeeplinkHandler newInstance(Router router) {
    return new PremiumDeeplinkHandler(router);
  }

  @Override
  public PremiumDeeplinkHandler get() {
    // The Router is requested from the provider on each call, so whether handlers share one Router
    // depends on that provider's scoping.
    return newInstance(provider.get());
  }
}

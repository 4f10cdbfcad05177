package account.navigation;

import app.navigation.fragment.Router;

/**
 * Builds a new handler per get, pulling the router from the provider each time.
 */
public final class ServiceFactory implements li.d_2<PremiumDeeplinkHandler> {
  private final hj.a_2<Router> provider;

  public ServiceFactory(hj.a_2<Router> provider) {
    this.provider = provider;
  }

  public static ServiceFactory create(hj.a_2<Router> provider) {
    return new ServiceFactory(provider);
  }

  public static PremiumDeeplinkHandler newInstance(Router router) {
    return new PremiumDeeplinkHandler(router);
  }

  @Override
  public PremiumDeeplinkHandler get() {
    // The router is fetched at call time, not when the factory is created.
    return newInstance(provider.get());
  }
}

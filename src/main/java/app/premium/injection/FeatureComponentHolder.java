/*
 * Supplies a RoutingSource.Factory whose lambda wraps each of its twelve inputs in an
 * InstanceFactory and builds one PremiumFeatureProvider from them. The routing source it returns
 * hands back that same holder on every call.
 */
package app.premium.injection;

import dagger.internal.InstanceFactory;
import lazy.ApiHolder;
import routing.Routing;
import routing.RoutingSource;

/**
 * The account feature's source: one cached holder built from the twelve inputs.
 */
public final class FeatureComponentHolder {
    public static RoutingSource.Factory factory() {
        return (context, router, userCacheEvictor, appInfo, appComponent, apiService, filterApi, appDependencies, api,
                analyticsTracker, analyticsSubcomponent, analytics) -> {
            // InstanceFactory wraps a value that is already built, so each input stays fixed for
            // the provider's lifetime. A null input throws at this point.
            ApiHolder<Routing> holder = new PremiumFeatureProvider(InstanceFactory.create(context),
                    InstanceFactory.create(router), InstanceFactory.create(userCacheEvictor), InstanceFactory.create(appInfo),
                    InstanceFactory.create(appComponent), InstanceFactory.create(apiService), InstanceFactory.create(filterApi),
                    InstanceFactory.create(appDependencies), InstanceFactory.create(api),
                    InstanceFactory.create(analyticsTracker), InstanceFactory.create(analyticsSubcomponent),
                    InstanceFactory.create(analytics));
            return () -> holder;
        };
    }
}

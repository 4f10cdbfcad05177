/*
 * Implements AccessControl.Factory as a lambda: each create call wraps its ten arguments in
 * InstanceFactory providers, asks RepositoryFactory.provide once for an Access holder, and returns
 * a source that keeps handing back that holder.
 */
package featureaccess;

import access.Access;
import dagger.internal.InstanceFactory;
import lazy.ApiHolder;
import repository.RepositoryFactory;

/**
 * The feed feature's source: one cached holder built from the ten inputs.
 */
public final class FeatureFactory {
    public static AccessControl.Factory factory() {
        return (context, router, analytics, rateDialog, database, filterApi, appDependencies, processorProvider,
                analyticsSubcomponent, engineApi) -> {
            // Each InstanceFactory returns its value unchanged, and InstanceFactory.create throws
            // on null, so a null input fails here.
            ApiHolder<Access> holder = RepositoryFactory.provide(InstanceFactory.create(context),
                    InstanceFactory.create(router), InstanceFactory.create(analytics), InstanceFactory.create(rateDialog),
                    InstanceFactory.create(database), InstanceFactory.create(filterApi),
                    InstanceFactory.create(appDependencies), InstanceFactory.create(processorProvider),
                    InstanceFactory.create(analyticsSubcomponent), InstanceFactory.create(engineApi));
            // The holder is captured once, so every apiHolder read on this source yields the same
            // object; another create call builds a separate holder.
            return () -> holder;
        };
    }
}

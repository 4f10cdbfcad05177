/*
 * builder returns a SettingsSource.Factory lambda. Each create call wraps its ten values as
 * InstanceFactory providers, builds one MainFeatureProvider and returns a source that hands back
 * that holder.
 */
package app.feature.main;

import dagger.internal.InstanceFactory;
import lazy.ApiHolder;
import settings.Settings;
import settings.SettingsSource;

/**
 * The content details feature's source: one cached holder built from the ten inputs.
 */
public final class MainFeatureComponent {
    public static SettingsSource.Factory builder() {
        return (context, router, analytics, rateDialogComponent, filterApi, appDependencies, processorProvider,
                analyticsSubcomponent, appComponent, feature) -> {
            ApiHolder<Settings> holder = new MainFeatureProvider(InstanceFactory.create(context),
                    InstanceFactory.create(router), InstanceFactory.create(analytics),
                    InstanceFactory.create(rateDialogComponent), InstanceFactory.create(filterApi),
                    InstanceFactory.create(appDependencies), InstanceFactory.create(processorProvider),
                    InstanceFactory.create(analyticsSubcomponent), InstanceFactory.create(appComponent),
                    InstanceFactory.create(feature));
            // The lambda captures the holder built above, so every read of one source returns the
            // same holder, while a second create call builds a separate one.
            return () -> holder;
        };
    }
}

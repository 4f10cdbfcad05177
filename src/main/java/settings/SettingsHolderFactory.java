/*
 * A Dagger factory that turns the content details feature's SettingsSource into the ApiHolder of
 * its Settings. Each get() reads the source provider again and hands that source to
 * MainFeatureFactory.getApi.
 */
package settings;

import app.feature.main.MainFeatureFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lazy.ApiHolder;

/**
 * Hands out the Settings holder of the content details feature's source.
 */
public final class SettingsHolderFactory implements Factory<ApiHolder<Settings>> {
    private final Provider<SettingsSource> source;

    private SettingsHolderFactory(Provider<SettingsSource> source) {
        this.source = source;
    }

    public static SettingsHolderFactory create(Provider<SettingsSource> source) {
        return new SettingsHolderFactory(source);
    }

    @Override
    public ApiHolder<Settings> get() {
        // If getApi returns null, checkNotNullFromProvides throws a NullPointerException here
        // instead of letting the null reach an injection site.
        return Preconditions.checkNotNullFromProvides(MainFeatureFactory.getApi(source.get()));
    }
}

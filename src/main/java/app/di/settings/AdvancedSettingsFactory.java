/*
 * Dagger factory for AdvancedSettingsStateMapper. Each get resolves the StatusItemMapper provider
 * and passes the result to newInstance, so every call returns a new state mapper built around the
 * provider's StatusItemMapper.
 */
package app.di.settings;

import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsStateMapper;

import dagger.internal.Factory;

import factories.StatusItemMapper;

import javax.inject.Provider;

public final class AdvancedSettingsFactory implements Factory<AdvancedSettingsStateMapper> {
    private final Provider<StatusItemMapper> statusModuleProvider;

    public AdvancedSettingsFactory(Provider<StatusItemMapper> provider) {
        this.statusModuleProvider = provider;
    }

    @Override // javax.inject.Provider
    public AdvancedSettingsStateMapper get() {
        return newInstance(this.statusModuleProvider.get());
    }

    public static AdvancedSettingsFactory create(Provider<StatusItemMapper> provider) {
        return new AdvancedSettingsFactory(provider);
    }

    /**
     * Static entry for building the state mapper directly from a StatusItemMapper, with no
     * provider.
     */
    public static AdvancedSettingsStateMapper newInstance(StatusItemMapper statusItemMapper) {
        return new AdvancedSettingsStateMapper(statusItemMapper);
    }
}

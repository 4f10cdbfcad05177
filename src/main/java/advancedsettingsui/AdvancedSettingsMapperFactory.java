/*
 * Builds the advanced settings state mapper's factory by passing the status item mapper's provider
 * to AdvancedSettingsFactory.create; the class has only this static entry point.
 */
package advancedsettingsui;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.di.settings.AdvancedSettingsFactory;
import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsStateMapper;
import factories.StatusItemMapper;

/** The advanced settings screen's state mapper. */
public final class AdvancedSettingsMapperFactory {
    private AdvancedSettingsMapperFactory() {
    }

    public static Factory<AdvancedSettingsStateMapper> create(Provider<StatusItemMapper> statusItems) {
        return AdvancedSettingsFactory.create(statusItems);
    }
}

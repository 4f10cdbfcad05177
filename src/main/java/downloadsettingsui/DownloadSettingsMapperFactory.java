/*
 * Supplies Dagger with DownloadSettingsMapper instances: each get() builds a new mapper around
 * whatever StatusItemMapper the provider yields at that moment.
 */
package downloadsettingsui;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsMapper;
import factories.StatusItemMapper;

/** The download settings screen's state mapper. */
public final class DownloadSettingsMapperFactory {
    private DownloadSettingsMapperFactory() {
    }

    public static Factory<DownloadSettingsMapper> create(Provider<StatusItemMapper> statusItems) {
        return () -> new DownloadSettingsMapper(statusItems.get());
    }
}

package downloadsettingsui;

import dagger.internal.Factory;
import app.dialog.builder.ClearDownloadsDialogBuilder;

/** The clear-downloads dialog of the download settings screen. */
public final class DownloadSettingsItemsFactory {
    private DownloadSettingsItemsFactory() {
    }

    public static Factory<ClearDownloadsDialogBuilder> create() {
        return ClearDownloadsDialogBuilder::new;
    }
}

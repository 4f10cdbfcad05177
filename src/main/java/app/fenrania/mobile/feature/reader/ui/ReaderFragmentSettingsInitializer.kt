package app.fenrania.mobile.feature.reader.ui

import uikit.SettingsAdapter

/**
 * Each call returns a new SettingsAdapter, so callers never share an instance.
 */
internal object ReaderFragmentSettingsInitializer : () -> SettingsAdapter {
    override fun invoke(): SettingsAdapter = SettingsAdapter()
}

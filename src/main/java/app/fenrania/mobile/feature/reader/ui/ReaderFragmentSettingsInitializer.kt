/*
 * Creates a new MultiTypeAdapter on each call, and nothing is cached.
 */
package app.fenrania.mobile.feature.reader.ui

import app.adapter.MultiTypeAdapter as SettingsAdapter

internal object ReaderFragmentSettingsInitializer : () -> SettingsAdapter {
    override fun invoke(): SettingsAdapter = SettingsAdapter()
}

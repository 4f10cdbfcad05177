package app.fenrania.mobile.feature.account.ui.screens.advanced_settings

import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens

// The fragment asks the account component for its screen's builder under this name.
internal fun SettingsScreens.accountComponentBuilder() = advancedSettingsComponent()

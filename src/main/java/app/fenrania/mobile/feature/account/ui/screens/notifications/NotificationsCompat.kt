/*
 * Lets the notifications fragment reach its component builder from SettingsScreens, then the view
 * model factory and activity listeners as properties.
 */
package app.fenrania.mobile.feature.account.ui.screens.notifications

import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens
import di.NotificationsComponent

// The fragment reads its component under these names.
internal fun SettingsScreens.accountUiBuilder() = notificationsComponent()
internal val NotificationsComponent.viewModelFactory get() = viewModelFactory()
internal val NotificationsComponent.activityEventListeners get() = activityEventListeners()

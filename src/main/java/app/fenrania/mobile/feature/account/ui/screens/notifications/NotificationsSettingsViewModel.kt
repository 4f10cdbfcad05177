/*
 * Drives the notifications settings screen by keeping a DomainState of loaded account settings
 * plus whether system notifications are enabled, and reacting to back, row and banner events.
 * onCreated starts observeData, which refreshes both fields on every repository emission. A row
 * toggle on a PUSH channel first passes through the notification permission flow, while other
 * channels toggle at once. Each toggle is written to state optimistically, sent to the repository,
 * and reverted with an error message if the update fails.
 */
package app.fenrania.mobile.feature.account.ui.screens.notifications

import display.show
import android.os.Build
import account.domain.AccountSettingsRepository
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract.Event
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract.UiState
import app.delivery.DeliveryChannel
import app.delivery.NotificationsChannel
import app.delivery.NotificationsChannelUpdateRequest
import data.LoadState
import display.MessageDisplayer
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.notification2.NotificationChecker
import permissions.PermissionResult
import permissions.PermissionType
import permissions.PermissionsManager
import app.transition.Action
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowItem
import app.banner.ui.DetailedRowAdapter.Model.RowEndItem
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import app.fenrania.mobile.feature.account.ui.screens.*

internal class NotificationsSettingsViewModel(
    private val accountInteractor: AccountSettingsRepository,
    private val notificationsManager: NotificationChecker,
    private val permissionsManager: PermissionsManager,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val router: Router,
    private val messageDisplayer: MessageDisplayer,
    stateMapper: StateMapper<DomainState, UiState>,
) : BaseViewModel<DomainState, UiState, Event>(stateMapper) {

    // notificationsEnabled starts as true and is replaced by a real check only when observeData
    // receives its first emission or a permission is granted.
    override fun createInitialState(): DomainState =
        DomainState(accountSettings = LoadState(isLoading = true), notificationsEnabled = true)

    override fun onUiEvent(event: Event) {
        // Each event runs in its own coroutine because toggleSetting and the permission request
        // suspend.
        launchTillClear {
            when (event) {
                is Event.BackClick -> router.navigate(Action.Back)
                is Event.CellClick -> toggleSetting(event.model)
                is Event.BannerClick -> handleBannerClick()
            }
        }
    }

    override fun onCreated() {
        super.onCreated()
        observeData()
    }

    // Calls onGranted at once below Android 13, where there is no runtime permission, or when
    // notifications are already enabled. Otherwise it requests the permission. Denied opens system
    // settings and Error shows a message, and neither calls onGranted, so a pending toggle is
    // dropped. Granted re-reads the enabled flag into state before continuing.
    private suspend fun requestPushNotificationsPermission(onGranted: () -> Unit) {
        val enabled = notificationsManager.isEnabled()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || enabled) {
            onGranted()
            return
        }

        when (val result = permissionsManager.request(PermissionType.NOTIFICATIONS_API_33)) {
            is PermissionResult.Denied -> openSystemNotificationSettings()
            is PermissionResult.Error -> messageDisplayer.show(result.message)
            is PermissionResult.Granted -> {
                val notificationsEnabled = notificationsManager.isEnabled()
                updateState { copy(notificationsEnabled = notificationsEnabled) }
                onGranted()
            }
        }
    }

    private fun handleBannerClick() = launchTillClear {
        // Below Android 13 (TIRAMISU) there is no permission to ask for, so turning notifications
        // on is left to system settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !notificationsManager.isEnabled()) {
            openSystemNotificationSettings()
            return@launchTillClear
        }
        // On Android 13+ this may ask for the permission. Below 13 it is reached only when
        // notifications are already on, so the empty callback runs immediately.
        requestPushNotificationsPermission {
            // Nothing to do here, just requested permission
        }
    }

    private suspend fun toggleSetting(model: DetailedRowItem) {
        // The channel is matched by the row's listId. It is null while settings are not loaded or
        // when no id matches, and then the toggle does nothing.
        val setting = currentState.accountSettings.value?.notificationsChannels?.find { it.id == model.listId }

        val toggle = {
            val maybeSwitchState = (model.endItem as? RowEndItem.Switch)?.checked

            if (setting != null && maybeSwitchState != null) {
                // The new value is the inverse of the switch as the row showed it, so a checked
                // switch (true) sends enabled = false.
                updateSettings(setting.copy(enabled = !maybeSwitchState))
            }

            Unit
        }

        // Only PUSH channels depend on the permission. For example, if the permission is denied,
        // toggle never runs and the switch keeps its old state.
        if (setting?.type == DeliveryChannel.PUSH) {
            requestPushNotificationsPermission(toggle)
        } else {
            toggle()
        }
    }

    private fun observeData() {
        // notificationsEnabled is re-read only when the repository emits, not when the user
        // returns from system settings.
        collectInScope(accountInteractor.observeAccountSettings()) { loadState ->
            updateState {
                copy(
                    accountSettings = loadState.mapCatching { it.value },
                    notificationsEnabled = notificationsManager.isEnabled(),
                )
            }
        }
    }

    private fun updateSettings(channel: NotificationsChannel) {
        launchTillClear {
            // State changes before the request so the switch flips immediately instead of waiting
            // for the repository.
            setSettingOptimistically(channel)

            accountInteractor.updateCurrentReader(NotificationsChannelUpdateRequest(channel.id, channel.enabled))
                .onFailure {
                    // Roll back the optimistic update
                    setSettingOptimistically(channel.copy(enabled = !channel.enabled))
                    messageDisplayer.show(it.message)
                }
        }
    }

    private fun setSettingOptimistically(channel: NotificationsChannel) = updateState {
        // Only the channel with a matching id is replaced, and the others are kept. The mapped
        // list is turned back into a Set to fit notificationsChannels.
        copy(accountSettings = accountSettings.mapCatching { setting ->
            setting.copy(
                notificationsChannels = setting.notificationsChannels.map { savedChannel ->
                    if (savedChannel.id == channel.id) {
                        channel
                    } else {
                        savedChannel
                    }
                }.toSet(),
            )
        })
    }

    private fun openSystemNotificationSettings() {
        val externalDestination = externalDestinationCommandsFactory.create()
        router.navigate(Action.External(externalDestination))
    }
}

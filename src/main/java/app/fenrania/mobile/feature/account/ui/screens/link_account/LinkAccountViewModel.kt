/*
 * Backs the linked-accounts screen: it holds the account and subscription load states, turns UI
 * actions into link, unlink, sign-out, delete-account and subscription-settings flows, and drives
 * bottom dialogs and the router. The init block starts two collectors that write into the domain
 * state through updateState. The account collector sits in a JobSlot so that a successful link or
 * unlink can restart it. Dialog buttons are told apart only by their listId strings, so the ids
 * handled in handleButtonClick must match those the dialog factories put on their buttons.
 */
package app.fenrania.mobile.feature.account.ui.screens.link_account

import display.showError
import account.dialogs.DeleteAccountDialogFactory
import account.dialogs.SignOutDialogFactory
import account.dialogs.UnlinkAccountDialogFactory
import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import account.domain.SyncRepository
import app.auth.flow.AuthInteractor
import app.auth.result.AuthMethod
import app.auth.result.SignInResult
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkTexts as TrackSelection
import app.flow.JobSlot
import app.fenrania.mobile.feature.account.ui.screens.link_account.NavCommands as NavCommand
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.navigation.fragment.ExternalCommand as Tab
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.player.global.GlobalPlayer
import app.resources.R
import app.fenrania.mobile.feature.account.ui.screens.link_account.ActiveSubscriptionsCompat as ActiveSubscriptions
import app.text.Clause
import app.ui.ext.combine as combineWithDefaults
import app.ui.ext.dp
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import display.MessageDisplayer
import spacing.Box
import spacing.BoxColor
import app.ui.R.attr as IconRes
import display.showMessage
import app.fenrania.mobile.feature.reader.ui.withHorizontalMargin

internal class LinkAccountViewModel(
    private val accountInteractor: AccountSettingsRepository,
    private val authInteractor: AuthInteractor,
    private val bottomDialog: BottomDialog,
    private val deleteAccountBottomDialogFactory: DeleteAccountDialogFactory,
    private val signOutBottomDialogFactory: SignOutDialogFactory,
    private val unlinkAccountBottomDialogFactory: UnlinkAccountDialogFactory,
    private val logoutInteractor: SyncRepository,
    private val messageDisplayer: MessageDisplayer,
    private val router: Router,
    private val subscriptionsInteractor: SubscriptionRepository,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val player: GlobalPlayer,
    stateMapper: StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState>,
) : BaseViewModel<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState, LinkAccountScreenContract.Action>(
    stateMapper = stateMapper
) {

    /**
     * Holds the account collector so that each call to observeAccount replaces the running
     * collection instead of adding a second one.
     */
    private val accountJob = JobSlot()

    init {
        observeAccount()
        observeSubscriptions()
    }

    /**
     * Both parts start in the loading state, so the screen shows progress until the collectors
     * started in init emit.
     */
    override fun createInitialState(): LinkAccountScreenContract.DomainState = LinkAccountScreenContract.DomainState(
        account = LoadState(isLoading = true),
        subscriptions = LoadState(isLoading = true)
    )

    /**
     * Every event runs in its own launchTillClear coroutine, which is what lets handleButtonClick
     * and the other suspending handlers be called here; both subscription-settings actions share
     * one handler.
     */
    override fun onUiEvent(event: LinkAccountScreenContract.Action) {
        launchTillClear {
            when (event) {
                is LinkAccountScreenContract.Action.CellClick -> onSocialClick(event.model)
                is LinkAccountScreenContract.Action.BackClick -> router.execute(NavCommand.Back)
                is LinkAccountScreenContract.Action.ButtonClick -> handleButtonClick(event.model)
                LinkAccountScreenContract.Action.ExistingSubscriptionSettingsClick,
                LinkAccountScreenContract.Action.SubscriptionManagementClick -> openSubscriptionSettings()
            }
        }
    }

    /**
     * The progress dialog is shown before sync, refreshLocalData and Close run in that order; a
     * throw from any of them skips the rest and ends in onFailure, and only full success rebuilds
     * the navigation root on the account screen.
     */
    private fun deleteAccount() = launchTillClear {
        showDeleteAccountProgressDialog()
        runCatching {
            logoutInteractor.sync()
            logoutInteractor.refreshLocalData()
            router.execute(NavCommand.Close)
        }.onSuccess {
            navigateToAccount()
        }.onFailure {
            showDeleteAccountErrorDialog()
        }
    }

    // Waits for the first subscriptions value that has finished loading
    private suspend fun getSubscriptionsSync() = runCatching {
        // ForceRefresh asks for fresh data; loading emissions and finished states without a value
        // are dropped, and first suspends until a usable list arrives, with any exception wrapped
        // in the Result.
        subscriptionsInteractor.observeUserSubscriptions(RefreshStrategy.ForceRefresh)
            .filterNot { it.isLoading }
            .mapNotNull { it.value }
            .first()
    }

    private suspend fun handleButtonClick(model: SingleButtonAdapter.SingleButtonModel) {
        // Ids not listed here are ignored; the two delete-confirm ids both lead to deleteAccount,
        // whichever delete dialog was shown.
        when (model.listId) {
            "SIGN_OUT_CANCEL_BUTTON_ITEM_ID",
            "EXISTING_SUBSCRIPTION_CANCEL_ITEM_ID",
            "CANCEL_BUTTON_ITEM_ID",
            "LIST_ID_BUTTON_CANCEL" -> bottomDialog.dismissAllDialogs()

            "CONFIRM_BUTTON_ITEM_ID",
            "EXISTING_SUBSCRIPTION_CONFIRM_ITEM_ID" -> deleteAccount()

            "LIST_ID_BUTTON_SIGN_OUT" -> showSignOutDialog()

            "LIST_ID_BUTTON_CONFIRM" -> {
                // A parcel that is not an AuthMethod ends the click with no feedback.
                val authMethod =
                    model.parcel as? AuthMethod ?: return
                // The unlink dialog is shown in its loading form while the request runs;
                // Cancelled, Error and Conflict all count as failure and bring the dialog back in
                // its idle form, while Success closes every dialog.
                showUnlinkAccountDialog(authMethod, true)
                val isSuccess = linkOrUnlinkAuthMethod(authMethod, true) is SignInResult.Success
                if (!isSuccess) {
                    showUnlinkAccountDialog(authMethod, false)
                } else {
                    bottomDialog.dismissAllDialogs()
                }
            }

            "LIST_ID_BUTTON_DELETE_ACCOUNT" -> handleDeleteClick()
            "SIGN_OUT_CONFIRM_BUTTON_ITEM_ID" -> handleLogout()
        }
    }

    private fun onSocialClick(item: DetailedRowAdapter.Model) {
        // Only a Boolean true counts as checked; a null or non-Boolean value is treated as
        // unchecked.
        val isChecked = item.value as? Boolean == true
        // Rows with an unknown listId map to null and the click is dropped.
        val authMethod = when (item.listId) {
            "GOOGLE_ITEM_ID" -> AuthMethod.GOOGLE
            "VK_ITEM_ID" -> AuthMethod.VK
            "FACEBOOK_ITEM_ID" -> AuthMethod.FACEBOOK
            "APPLE_ITEM_ID" -> AuthMethod.APPLE
            "EMAIL_ITEM_ID" -> AuthMethod.EMAIL
            else -> null
        } ?: return
        onAuthMethodToggled(authMethod, isChecked)
    }

    private suspend fun handleDeleteClick() {
        // Cached subscriptions are used when present; otherwise the method waits for a forced
        // refresh. Example: no cache and the refresh throws, so an error message is shown and no
        // dialog opens.
        val cachedSubscriptions = stateValue.subscriptions.value
        // Only freshly loaded subscriptions are written back to the state
        val subscriptionResult = if (cachedSubscriptions != null) {
            Result.success(cachedSubscriptions)
        } else {
            getSubscriptionsSync().onSuccess { data ->
                updateState { val state = this
                    state.copy(subscriptions = LoadState(value = data))
                }
            }
        }
        subscriptionResult.onFailure { error ->
            messageDisplayer.showError(error = error.message)
        }
        // On failure the message above is the only outcome.
        val data = subscriptionResult.getOrNull() ?: return
        // An active premium subscription selects the dialog variant for existing subscriptions;
        // otherwise the plain delete dialog is shown.
        if (ActiveSubscriptions.hasActivePremium(data)) {
            showExistingSubscriptionDeleteAccountDialog()
        } else {
            showDeleteAccountDialog()
        }
    }

    /**
     * The order is refresh local data, stop and then release the player, clear the router, and
     * finally select the feed tab.
     */
    private fun handleLogout() = launchTillClear {
        logoutInteractor.refreshLocalData()
        player.stop()
        player.release()
        router.reset()
        router.execute(NavCommand.SelectTab(Tab.FEED))
    }

    private fun openSubscriptionSettings() {
        // Only the first subscription is opened; a null or empty list does nothing.
        val firstSubscription = stateValue.subscriptions.value?.firstOrNull() ?: return
        val screen = externalDestinationCommandsFactory.createScreen(
            firstSubscription.id
        )
        router.execute(NavCommand.Forward(screen))
    }

    private suspend fun linkOrUnlinkAuthMethod(
        authMethod: AuthMethod,
        isConfirmed: Boolean
    ): SignInResult {
        // isConfirmed is false on the toggle path, which links a method, and true on the
        // unlink-confirm path. After Success on the toggle path the screen replaces itself with a
        // fresh instance; on both paths observeAccount restarts account collection.
        val result = authInteractor.checkAuthorization(authMethod, isConfirmed)
        when (result) {
            SignInResult.Cancelled -> {}
            is SignInResult.Error -> messageDisplayer.showError(result.error)
            is SignInResult.Success -> {
                if (!isConfirmed) {
                    router.execute(NavCommand.Replace(LinkAccountScreenContract.createScreen()))
                }
                observeAccount()
            }

            is SignInResult.Conflict -> {
                // The conflict dialog holds a single centred row with an icon and a localised
                // message, both coloured from theme attributes.
                val dialogContent = listOf(
                    TrackSelection.Item(
                        listId = "social-link-conflict",
                        text = Clause.TextLocalisedClause(
                            R.string.account_link_with_another_method_error_message,
                            color = BoxColor.ColorAttr(IconRes.conflictTextColor)
                        ),
                        icon = IconRes.conflictIcon,
                        alignment = TrackSelection.Item.Alignment.CENTER_HORIZONTAL,
                        spacing = Box(marginBottom = 4.dp).withHorizontalMargin(20.dp),
                    )
                )
                // The listId carries the method's string form while the stackId is the same for
                // all methods, so each method's conflict dialog shares one stack.
                val config = BottomDialog.Configuration(
                    listId = "LinkAccountSocialConflictDialog_$authMethod",
                    content = dialogContent,
                    stackId = "LinkAccountSocialConflictDialog"
                )
                bottomDialog.showDialog(config)
            }
        }
        // The result is returned so that the unlink-confirm handler can choose between reopening
        // the dialog and dismissing all dialogs.
        return result
    }

    private fun onAuthMethodToggled(authMethod: AuthMethod, isChecked: Boolean) {
        // A checked row is treated as a linked method, so a tap asks for unlink confirmation; an
        // unchecked row starts linking at once with no dialog.
        if (isChecked) {
            showUnlinkAccountDialog(authMethod, false)
        } else {
            launchTillClear {
                linkOrUnlinkAuthMethod(authMethod, false)
            }
        }
    }

    private fun observeAccount() {
        accountJob.replaceJob {
            // Each emission, including loading and error states, overwrites the account part of
            // the state.
            collectInIoScope(accountInteractor.observeCurrentPlayer()) {
                updateState { val state = this
                    state.copy(account = it)
                }
            }
        }
    }

    private fun observeSubscriptions() {
        // Started only once from init with the default refresh strategy; this collector is not
        // held in a slot and is never restarted.
        collectInIoScope(subscriptionsInteractor.observeUserSubscriptions()) {
            updateState { val state = this
                state.copy(subscriptions = it)
            }
        }
    }

    /**
     * After a failed deletion, the non-progress delete dialog is shown again along with a failure
     * message built from an icon and a text clause.
     */
    private fun showDeleteAccountErrorDialog() {
        bottomDialog.showDialog(deleteAccountBottomDialogFactory.createDeleteAccountDialog())
        messageDisplayer.showMessage(
            listOf(
                Clause.IconClause(R.drawable.ui_failed),
                Clause.TextLocalisedClause(R.string.common_whoops)
            ).combineWithDefaults()
        )
    }

    private fun navigateToAccount() {
        // newRootChain makes the account screen the new root of the navigation chain.
        router.execute(NavCommand.newRootChain(AccountContract.createScreen()))
    }

    private fun showDeleteAccountProgressDialog() {
        // The true argument selects the dialog form shown while deletion runs.
        bottomDialog.showDialog(deleteAccountBottomDialogFactory.createDeleteAccountDialog(true))
    }

    private fun showDeleteAccountDialog() {
        bottomDialog.showDialog(
            deleteAccountBottomDialogFactory.createDeleteAccountDialog()
        )
    }

    private fun showExistingSubscriptionDeleteAccountDialog() {
        bottomDialog.showDialog(
            deleteAccountBottomDialogFactory.createExistingSubscriptionDeleteAccountDialog()
        )
    }

    private fun showSignOutDialog() {
        bottomDialog.showDialog(
            signOutBottomDialogFactory.createSignOutDialog()
        )
    }

    /**
     * isLoading is passed straight to the factory, which lets handleButtonClick show the same
     * dialog before and after an unlink attempt.
     */
    private fun showUnlinkAccountDialog(authMethod: AuthMethod, isLoading: Boolean) {
        bottomDialog.showDialog(
            unlinkAccountBottomDialogFactory.createUnlinkAccountDialog(authMethod, isLoading)
        )
    }
}

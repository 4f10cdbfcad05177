/*
 * Sets out the account screen's contract: its navigation key, the state the view model keeps, the
 * effect the screen renders and the events it sends. AccountMapper turns an AccountState into an
 * AccountEffect, which holds the list items, menu items and sign-out visibility. The Events object
 * lets the fragment build AccountEvent values under its own callback names.
 */
package app.fenrania.mobile.feature.account.ui.screens.account

import app.account.Account
import adapter.ListItem
import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.BannerDelegateAdapter.Model as BannerModel
import app.banner.ui.DetailedRowAdapter.Model as DetailedRowItem
import app.banner.ui.SignInOptionsAdapter.SignInModel.Provider
import data.LoadState
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import options.AccountSettings
import app.subscription.UserSubscription
import app.util.Optional
import app.viewmodel.StateMapper

internal interface AccountContract {

    companion object {
        /**
         * The lambda builds a new AccountFragment each time the destination is created under this
         * fixed key.
         */
        fun key(): Screen = FragmentDestination.create("KEY_ACCOUNT_SCREEN") { AccountFragment() }
    }

    /**
     * All three loaded parts start as loading, so a fresh state reads as fully loading until each
     * source reports. Both flags start false.
     */
    data class AccountState(
        val account: LoadState<Account> = LoadState(loading = true),
        val settings: LoadState<Optional<AccountSettings>> = LoadState(loading = true),
        val subscriptions: LoadState<List<UserSubscription>> = LoadState(loading = true),
        val notificationsEnabled: Boolean = false,
        val deleteAccountInProgress: Boolean = false
    )

    /**
     * The effect is derived output. It is rebuilt from AccountState by an AccountMapper and is not
     * stored as state.
     */
    data class AccountEffect(
        val items: List<ListItem>,
        val menuItems: List<ActionItemModel>,
        val signOutVisible: Boolean
    )

    /**
     * Events that carry no arguments are data objects, so each one is a single shared instance.
     * Click events carry the provider or row that was clicked.
     */
    sealed interface AccountEvent {
        data object LinkAccount : AccountEvent
        data object OpenPurchaseLinks : AccountEvent
        data object OpenExternalLinks : AccountEvent
        data object DeleteData : AccountEvent
        data object DeleteDataConfirmed : AccountEvent
        data object DismissDialog : AccountEvent
        data class AuthMethodClick(val provider: Provider) : AccountEvent
        data class CellClick(val cell: DetailedRowItem) : AccountEvent
        data object ShowPremium : AccountEvent
    }

    interface AccountMapper : StateMapper<AccountState, AccountEffect>

    /** The fragment's names for the events above. */
    object Events {
        /**
         * The fragment's CellClick produces AuthMethodClick, and its RowClick produces the
         * contract's CellClick event.
         */
        fun CellClick(provider: Provider) = AccountEvent.AuthMethodClick(provider)
        fun RowClick(cell: DetailedRowItem) = AccountEvent.CellClick(cell)
        /**
         * The banner model is ignored, so every banner click produces ShowPremium.
         */
        fun BannerClick(model: BannerModel) = AccountEvent.ShowPremium
        /**
         * These properties hold the same singleton instances as the events themselves, so they
         * compare equal to AccountEvent values by identity.
         */
        val ConfirmDeleteData = AccountEvent.DeleteData
        // The delete-data dialog's left button is its Cancel, the right one its Delete.
        val LogoutClick = AccountEvent.DismissDialog
        val DialogClick = AccountEvent.DeleteDataConfirmed
        val MenuClick = AccountEvent.LinkAccount
        val PolicyPrivacyClick = AccountEvent.OpenPurchaseLinks
        val PolicyAgreementClick = AccountEvent.OpenExternalLinks
    }
}

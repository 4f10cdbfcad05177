package app.fenrania.mobile.feature.account.ui.screens.account

import app.account.Account
import adapter.ListItem
import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.BannerDelegateAdapter.BannerModel
import app.banner.ui.DetailedRowAdapter.DetailedRowItem
import app.banner.ui.SignInOptionsAdapter.SignInOption.Provider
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
         * The factory builds a new AccountFragment on each call.
         */
        fun key(): Screen = FragmentDestination.create("KEY_ACCOUNT_SCREEN") { AccountFragment() }
    }

    /**
     * A default-built state has every load in progress and both flags off.
     */
    data class DomainState(
        val account: LoadState<Account> = LoadState(loading = true),
        val settings: LoadState<Optional<AccountSettings>> = LoadState(loading = true),
        val subscriptions: LoadState<List<UserSubscription>> = LoadState(loading = true),
        val notificationsEnabled: Boolean = false,
        val deleteAccountInProgress: Boolean = false
    )

    data class UiState(
        val items: List<ListItem>,
        val menuItems: List<ActionItemModel>,
        val signOutVisible: Boolean
    )

    sealed interface AccountEvent {
        data object UpdateProfileClick : AccountEvent
        data object PrivacyLinkClick : AccountEvent
        data object AgreementLinkClick : AccountEvent
        /**
         * Data deletion is split into a request event followed by a separate confirm or cancel
         * event.
         */
        data object DeleteDataButtonClick : AccountEvent
        data object DeleteDataConfirmClick : AccountEvent
        data object DeleteDataCancelClick : AccountEvent
        data class AuthMethodClick(val method: Provider) : AccountEvent
        data class CellClick(val model: DetailedRowItem) : AccountEvent
        data class PremiumBannerClick(val model: BannerModel) : AccountEvent
    }

    /**
     * Derives the list items, menu and sign-out visibility from DomainState.
     */
    interface AccountMapper : StateMapper<DomainState, UiState>
}

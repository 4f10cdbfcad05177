/*
 * Declares the link account screen's contract: its navigation destination, loaded account and
 * subscription data, rendered list items and user actions.
 */
package app.fenrania.mobile.feature.account.ui.screens.link_account

import app.account.Account
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SingleButtonAdapter
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.subscription.UserSubscription
import data.LoadState
import adapter.ListItem

/**
 * Contract of the link account screen: navigation entry, states and user actions.
 */
interface LinkAccountScreenContract {

    companion object {
        /**
         * The lambda creates the fragment; the string keys this destination.
         */
        fun screen(): Screen = FragmentDestination.new("LINK_ACCOUNT_SCREEN") { LinkAccountFragment() }
    }

    /**
     * Account and subscriptions each carry their own LoadState, so one can finish loading before
     * the other.
     */
    data class DomainState(
        val account: LoadState<Account>,
        val subscriptions: LoadState<List<UserSubscription>>
    )

    data class UiState(
        val items: List<ListItem>
    )

    sealed class Action {
        data object BackClick : Action()
        /**
         * Unlike the data-object actions, this carries the clicked button's model.
         */
        data class ButtonClick(val model: SingleButtonAdapter.SingleButtonModel) : Action()
        data object SubscriptionManagementClick : Action()
        data object ExistingSubscriptionSettingsClick : Action()
        data class CellClick(val model: DetailedRowAdapter.Model) : Action()
    }
}

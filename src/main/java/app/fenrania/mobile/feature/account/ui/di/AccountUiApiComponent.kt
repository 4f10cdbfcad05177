package app.fenrania.mobile.feature.account.ui.di

import accountscreen.AccountScreenComponent

/** What the account feature's component hands the Account tab: the builder of its screen component. */
interface AccountUiApiComponent {
    fun accountScreenComponent(): AccountScreenComponent.Builder
}

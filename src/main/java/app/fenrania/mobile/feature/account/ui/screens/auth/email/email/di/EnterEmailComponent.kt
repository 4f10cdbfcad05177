package app.fenrania.mobile.feature.account.ui.screens.auth.email.email.di

import app.auth.di.AuthComponent

/** How the e-mail sign-in screen finds its component: the account feature's component injects it. */
interface EnterEmailComponent {
    interface Injector {
        fun builder(): AuthComponent.Builder
    }
}

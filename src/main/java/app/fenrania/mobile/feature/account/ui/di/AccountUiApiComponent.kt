package app.fenrania.mobile.feature.account.ui.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.activity.ActivityEventListener
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog

/** What the account feature's api hands its screens: a builder of the per-screen component. */
interface AccountUiApiComponent {
    val accountComponentBuilder: AccountScreenComponent.Builder
}

interface AccountScreenComponent {
    val factory: ViewModelProvider.Factory
    val listeners: Set<ActivityEventListener>
    val bottomDialogComponent: BottomDialog

    interface Builder {
        fun from(activity: FragmentActivity): Builder
        fun lifecycleOwner(owner: LifecycleOwner): Builder
        fun build(): AccountScreenComponent
    }
}

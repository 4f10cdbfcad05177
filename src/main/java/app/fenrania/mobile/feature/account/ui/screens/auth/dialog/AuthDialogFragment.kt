/*
 * Shows the sign-in bottom dialog, built from divider, sign-in-later and sign-in-option rows whose
 * content comes from a view model's UI state. The view model is created through a component built
 * from the fragment's arguments, its activity and the fragment itself, so it can only be reached
 * once the fragment is attached. Clicks from the two adapters become dialog events dispatched to
 * the view model. Each new state either replaces the list items or, once the action is completed,
 * dismisses the dialog.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.dialog

import routing.Routing
import app.banner.ui.DividerAdapter
import app.banner.ui.SignInOptionsAdapter
import app.banner.ui.TrackSelection
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import app.fenrania.mobile.framework.uikit.components.views.RecyclerBottomDialog
import app.text.ClickData
import app.fenrania.context.globalComponent
import di.componentLazy
import app.flow.DispatcherProvider
import authdialog.di.AuthDialogComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

class AuthDialogFragment : RecyclerBottomDialog() {

    // region VIEW MODEL

    private val component: AuthDialogComponent by componentLazy {
        // The double-bang throws if no Routing holder is registered, and the casts throw if
        // the provided API does not also implement AuthDialogComponent.BuilderProvider.
        val accountUiApi = globalComponent
            .apiHolders[Routing::class.java]!!
            .get() as Routing
        (accountUiApi as AuthDialogComponent.BuilderProvider)
            .authDialogComponentBuilder()
            .configuration(
                requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION")
                    as AuthDialogContract.Configuration,
            )
            .activity(requireActivity())
            .fragment(this)
            .build()
    }

    /**
     * Built on first access from the component's factory, which needs the arguments and activity,
     * so it must not be touched before the fragment is attached.
     */
    private val viewModel: AuthDialogViewModel by viewModels {
        component.viewModelFactory()
    }

    // endregion

    // region DIALOG

    override fun getScreenName(): String {
        return "AuthDialog"
    }

    // endregion

    // region ADAPTERS

    private val authMethodsAdapter = SignInOptionsAdapter()
    private val authLaterAdapter = TrackSelection()

    // endregion

    // region HANDLERS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDelegates(
            listOf(
                DividerAdapter(),
                authLaterAdapter,
                authMethodsAdapter,
            ),
        )

        // flowOn moves only the upstream state production to the IO dispatcher; render itself runs
        // in the collector's context.
        viewModel.uiState.flowOn(DispatcherProvider.io)
            .collectTillHide { uiState -> render(uiState) }

        authMethodsAdapter.clicks.collectTillHide {
            viewModel.dispatch(
                AuthDialogContract.AuthDialogEvent.AuthMethodClick(
                    method = it,
                ),
            )
        }

        authLaterAdapter.linkClickFlow
            .toAuthLaterClickEvent()
            .collectTillHide {
                viewModel.dispatch(AuthDialogContract.AuthDialogEvent.SignInLaterClick)
            }

        // The same link flow is collected a second time; a click with the sign-in-later id reaches
        // only the previous branch, and the policy ids reach only this one.
        authLaterAdapter.linkClickFlow
            .mapToPolicyClickEvent().collectTillHide { event ->
                viewModel.dispatch(event)
            }
    }

    private fun Flow<ClickData>.toAuthLaterClickEvent(): Flow<ClickData> {
        return this.filter { clickData ->
            clickData.id == "AUTH_LATER_ITEM_ID"
        }
    }

    private fun Flow<ClickData>.mapToPolicyClickEvent(): Flow<AuthDialogContract.AuthDialogEvent> {
        // Ids other than the two policy links map to null and are dropped, so they dispatch
        // nothing.
        return this.mapNotNull { clickData ->
            when (clickData.id) {
                "POLICY_AGREEMENT_LINK_ID" -> AuthDialogContract.AuthDialogEvent.AgreementLinkClick
                "POLICY_PRIVACY_LINK_ID" -> AuthDialogContract.AuthDialogEvent.PrivacyLinkClick
                else -> null
            }
        }
    }

    private fun render(uiState: AuthDialogContract.UiState) {
        // A completed action closes the dialog instead of rendering, so items carried in that
        // state are never submitted.
        if (uiState.actionCompleted) {
            dismiss()
        } else {
            submitItems(uiState.items)
        }
    }

    // endregion
}

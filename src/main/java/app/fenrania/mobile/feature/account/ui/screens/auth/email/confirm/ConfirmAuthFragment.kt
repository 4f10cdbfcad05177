/*
 * Shows the confirmation-code entry screen as a recycler list and turns user input into view-model
 * events. The component is built lazily from a globally registered Routing API and the Parcelable
 * configuration in the arguments, and it supplies both the view-model factory and a bottom dialog.
 * On view creation, the toolbar, the code field and the two list buttons are each mapped to
 * ConfirmAuthContract.UiEvent values bound to the view model. UI state flows back into the shared
 * adapter through render.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import app.adapter.MultiTypeAdapter
import app.banner.ui.InputFieldAdapter
import app.banner.ui.ProfileDelegate
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.flow.DispatcherProvider
import app.navigation.fragment.Screen
import app.fenrania.context.globalComponent
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentConfirmAuthBinding
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthComponents as ConfirmAuthComponent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import keyboard.hideKeyboard
import app.ui.setupRecycler
import app.viewbinding.getNoOpCallback
import app.arch.lazySafe as viewModelLazy
import app.fenrania.mobile.feature.account.ui.screens.navigationClicks
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

/**
 * Экран ввода кода подтверждения.
 */
internal class ConfirmAuthFragment : BaseFragment(R.layout.fragment_confirm_auth), Screen {

    private val binding by viewBinding(FragmentConfirmAuthBinding::bind, onViewDestroyed = getNoOpCallback())
    /**
     * Built on first access. The "!!" and both casts throw if Routing is not registered or does
     * not implement the Injector, and requireArguments throws if the fragment has no arguments.
     */
    private val component by viewModelLazy {
        val accountUiApi = globalComponent.apiHolders[Routing::class.java]!!.get() as Routing
        (accountUiApi as ConfirmAuthComponent.Injector).confirmAuthComponentBuilder()
            .configuration(
                requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION") as ConfirmAuthContract.Configuration
            )
            .activity(requireActivity())
            .build()
    }
    /**
     * Kept as fields so that onViewCreated can subscribe to their textChanges and clicks, and the
     * same instances are handed to the multi-type adapter.
     */
    private val inputFieldAdapter = InputFieldAdapter()
    private val singleButtonAdapter = SingleButtonAdapter()
    private val adapter = MultiTypeAdapter(inputFieldAdapter, singleButtonAdapter, ProfileDelegate())

    /**
     * The view model is owned by this fragment, and its factory comes from component, so the first
     * access here triggers the component build.
     */
    val viewModel by viewModels<ConfirmAuthViewModel>({ this }, factoryProducer = { component.viewModelFactory })
    override val stateHandler get() = viewModel
    override val key get() = "CONFIRM_AUTH_DESTINATION"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setupRecycler(adapter)
        attachBottomDialog()

        binding.toolbar.navigationClicks().bindTo(viewModel) {
            ConfirmAuthContract.UiEvent.NavigationIconClick
        }

        // Emissions whose text is null are dropped, so CodeEntered only ever carries non-null
        // text.
        inputFieldAdapter.textChanges.mapNotNull { it.text }.bindTo(viewModel) {
            ConfirmAuthContract.UiEvent.CodeEntered(it)
        }

        // Buttons are told apart by listId. Any other id maps to null and is filtered out, and
        // both known ids hide the keyboard before sending their event.
        singleButtonAdapter.clicks.mapNotNull { button ->
            when (button.listId) {
                "LIST_ID_SUBMIT_BUTTON" -> {
                    hideKeyboard()
                    ConfirmAuthContract.UiEvent.SubmitButtonClick
                }

                "LIST_ID_RESEND_BUTTON" -> {
                    hideKeyboard()
                    ConfirmAuthContract.UiEvent.ResendButtonClick
                }

                else -> null
            }
        }.bindTo(viewModel) { it }

        // Upstream work runs on the default dispatcher, and each emitted state is passed to
        // render.
        viewModel.uiState.flowOn(DispatcherProvider.default).collectTillHide(::render)
    }

    private fun attachBottomDialog() {
        // Attached through the child fragment manager, so the dialog belongs to this fragment
        // rather than to the activity.
        component.bottomDialog.attach(childFragmentManager, TrackSelection())
    }

    private fun render(state: ConfirmAuthContract.UiState) {
        adapter.updateItems(state.items)
    }
}

/*
 * Shows a screen where the user types an email or chooses a Google, VK or Facebook sign-in button.
 * Its dependencies come from a lazily built component, set up from the hosting activity and the
 * fragment's configuration argument. Toolbar, button, text-input and list-button actions each
 * become a screen event bound to the view model. The view model's UI state flows back through
 * render, which toggles the provider group and replaces the list items.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.banner.ui.InputFieldAdapter
import app.banner.ui.ProfileDelegate
import app.banner.ui.SingleButtonAdapter
import app.adapter.MultiTypeAdapter
import app.flow.DispatcherProvider
import subscriptions.SubscriptionsInteractor
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentEnterEmailBinding
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.di.EnterEmailComponent
import app.activity.ActivityEventListener
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import component.lazyComponent
import featureapi.getFeatureApi
import insets.applyBottomInsetsOnLayout
import app.ui.setupRecycler
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract as EnterEmailContract

class EnterEmailFragment : BaseFragment(R.layout.fragment_enter_email),
    SubscriptionsInteractor {

    /**
     * Built on first access. requireArguments throws when the fragment has no arguments, and the
     * cast throws when KEY_CONFIGURATION is missing or is not a Configuration.
     */
    private val component by lazyComponent {
        (getFeatureApi<Routing>() as EnterEmailComponent.Injector).builder()
            .setActivity(requireActivity())
            .setConfiguration(requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION") as EmailAuthContract.Configuration)
            .setFragment(this)
            .build()
    }

    private val binding by viewBinding(FragmentEnterEmailBinding::bind)

    private val inputSource = InputFieldAdapter()
    private val providerSource = SingleButtonAdapter()
    /**
     * The adapter combines both sources and the profile delegate, but item order comes only from
     * state.items, which render replaces on every state.
     */
    private val providersAdapter = MultiTypeAdapter(
        inputSource,
        providerSource,
        ProfileDelegate()
    )

    /**
     * This getter reads the component on each access, so any early read also builds the component.
     */
    override val listeners: Set<ActivityEventListener> get() = component.services

    /**
     * The view model factory comes from the component, so creating the view model also builds the
     * component.
     */
    override val stateHandler: EnterEmailViewModel by viewModels { component.viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.authProvidersView.applyBottomInsetsOnLayout()
        binding.recyclerView.setupRecycler(providersAdapter)

        binding.toolbar.onLeftButtonClickListener()
            .bindTo(stateHandler) { EnterEmailContract.ScreenEvent.NavigationIconClick }

        binding.authGoogle.onClickListener()
            .bindTo(stateHandler) { EnterEmailContract.ScreenEvent.GoogleAuthClick }

        binding.authVk.onClickListener()
            .bindTo(stateHandler) { EnterEmailContract.ScreenEvent.VkAuthClick }

        binding.authFacebook.onClickListener()
            .bindTo(stateHandler) { EnterEmailContract.ScreenEvent.FacebookAuthClick }

        inputSource.events
            .mapNotNull { event -> event.input }
            .bindTo(stateHandler) { email -> EnterEmailContract.ScreenEvent.EmailChanged(email) }

        providerSource.clicks.bindTo(stateHandler) { EnterEmailContract.ScreenEvent.SubmitButtonClick }

        stateHandler.uiState
            .flowOn(DispatcherProvider.main())
            .collectTillHide(::render)
    }

    private fun render(state: EnterEmailContract.UiState) {
        // When showAlternativeAuthMethods is false, the whole sign-in provider group is hidden.
        binding.authProvidersGroup.isVisible = state.showAlternativeAuthMethods
        providersAdapter.setAll(state.items)
    }
}

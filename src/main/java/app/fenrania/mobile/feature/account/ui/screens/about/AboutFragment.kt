package app.fenrania.mobile.feature.account.ui.screens.about

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeAdapter
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentAboutBinding
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens as AccountUiApiComponent
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiEvent
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract.UiState
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.ProfileDelegate
import app.banner.ui.ShareOptionsAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.fenrania.context.globalComponent
import di.componentLazy
import app.flow.DispatcherProvider
import navigation.NavigationScreen
import app.ui.setupRecycler
import s9.lazyNone as unsafeLazy
import viewbinding.bindingCleanup
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.fenrania.mobile.feature.account.ui.screens.*

internal class AboutFragment : BaseFragment(R.layout.fragment_about), NavigationScreen {

    private val binding by viewBinding(
        { fragment: Fragment -> FragmentAboutBinding.bind(fragment.requireView()) },
        bindingCleanup()
    )

    // Looks up the account UI API among the registered APIs and builds the screen component from it
    private val viewModelFactory by componentLazy {
        // The lookup assumes a Routing provider is registered and that it is an
        // AccountUiApiComponent; otherwise the !! throws a NullPointerException or the cast throws
        // a ClassCastException when the factory is first read.
        val accountApi = globalComponent.apiHolders[Routing::class.java]!!.get() as Routing
        (accountApi as AccountUiApiComponent).aboutComponent().build()
    }

    override val stateHandler by viewModels<AboutViewModel> { viewModelFactory.factory() }

    private val eventHub = DetailedRowAdapter()
    private val eventSource: ShareOptionsAdapter by unsafeLazy { ShareOptionsAdapter() }
    /**
     * The adapter is created once per fragment instance and reused across view recreations, so it
     * keeps its items between them.
     */
    private val adapter: MultiTypeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MultiTypeAdapter(ProfileDelegate(), eventHub, eventSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindView()
    }

    private fun FragmentAboutBinding.bindView() {
        recyclerView.setupRecycler(adapter)
        // Each view source is mapped to a UiEvent and sent to the view model; the screen does not
        // handle clicks itself.
        toolbar.navigationClicks().bindTo(stateHandler) { UiEvent.BackClick }
        eventSource.clicks.bindTo(stateHandler) { UiEvent.SocialNetworkClick(it) }
        eventHub.events.bindTo(stateHandler) { UiEvent.CellClick(it) }

        // The state flow is collected in the view lifecycle scope, so collection ends when the
        // view is destroyed.
        stateHandler.uiState()
            .flowOn(DispatcherProvider.default)
            .onEach { it.render() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Every emitted state replaces the adapter's full item list.
     */
    private fun UiState.render() = adapter.updateItems(items)
}

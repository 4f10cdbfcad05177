/*
 * Shows the advanced settings screen as a list. A view model, created by a factory from a screen
 * component, produces UI state, and each state's items are handed to the list adapter. Clicks on
 * detailed rows and on the toolbar back button become contract actions sent to the same view
 * model.
 */
package app.fenrania.mobile.feature.account.ui.screens.advanced_settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import lazy.ApiHolder
import app.adapter.MultiTypeAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SubHeaderDelegate
import app.flow.DispatcherProvider
import app.navigation.di.SubscriptionsInteractor
import app.fenrania.context.globalComponent
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentAdvancedSettingsBinding
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens as AccountUiApiComponent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.ui.setupRecycler
import di.componentLazy as viewModelDelegate
import by.kirich1409.viewbindingdelegate.viewBinding
import di.AdvancedSettingsComponent as AccountComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import s9.lazyNone
import app.fenrania.mobile.feature.account.ui.screens.*

class AdvancedSettingsFragment :
    BaseFragment(R.layout.fragment_advanced_settings),
    SubscriptionsInteractor {

    // Building it calls requireActivity(), so it must first be read while the fragment is
    // attached. The non-null assertion and the casts throw if no Routing holder is registered or
    // if it lacks the settings screens API.
    private val accountComponent: AccountComponent by viewModelDelegate {
        // The account UI api is looked up in the global dependencies and builds the screen component.
        val accountUiApi = globalComponent.apiHolders[Routing::class.java]!!.get() as Routing
        (accountUiApi as AccountUiApiComponent)
            .accountComponentBuilder()
            .activity(requireActivity())
            .build()
    }

    val viewModel: AdvancedSettingsViewModel by viewModels {
        accountComponent.viewModelFactory()
    }

    override val stateHandler get() = viewModel

    private val binding: FragmentAdvancedSettingsBinding by viewBinding(FragmentAdvancedSettingsBinding::bind)

    // The same instance is registered in the adapter below and its events are collected in
    // onViewCreated, so both rely on this one object.
    private val store: DetailedRowAdapter by lazyNone { DetailedRowAdapter() }

    private val adapter: MultiTypeAdapter by lazyNone {
        MultiTypeAdapter(
            SubHeaderDelegate(),
            BoxItemDelegate(),
            BoxDelegateAdapter(),
            FullscreenStateAdapter(),
            store
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setupRecycler(adapter)

        // Row events are forwarded to the view model while the view is started.
        val rowEvents = store.events
        val rowEventReceiver = viewModel
        // The view lifecycle scope cancels collection when the view is destroyed, and
        // repeatOnLifecycle stops it below STARTED and restarts it on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                rowEvents.collect { rowEventReceiver.send(AdvancedSettingsContract.Action.CellClick(it)) }
            }
        }

        // The back click flow is created once per view and collected the same way as the row
        // events.
        val backClicks = binding.toolbar.backClicks()
        val backClickReceiver = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                backClicks.collect { backClickReceiver.send(AdvancedSettingsContract.Action.BackClick) }
            }
        }

        // flowOn moves only the upstream work of uiState onto the default dispatcher, and render
        // is given as the handler.
        observe(viewModel.uiState.flowOn(DispatcherProvider.default), ::render)
    }

    private fun render(uiState: AdvancedSettingsContract.UiState) {
        // render keeps no state of its own; the whole item list from each state goes to the
        // adapter.
        adapter.updateItems(uiState.items)
    }
}

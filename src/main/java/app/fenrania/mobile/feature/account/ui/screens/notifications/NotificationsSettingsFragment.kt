/*
 * Shows notification settings as one recycler list built from several item delegates, and forwards
 * user actions to a view model. The DI component is resolved lazily from the global API holder and
 * supplies the view model factory and the activity event listeners. In onViewCreated the adapter
 * is attached first, then three collectors tied to the view lifecycle turn row events, banner
 * clicks and toolbar back clicks into contract events. Finally the UI state is collected through
 * collectTillHide, and each state is rendered by replacing the adapter's items.
 */
package app.fenrania.mobile.feature.account.ui.screens.notifications

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activity.ActivityEventListener
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SubHeaderDelegate
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentNotificationsSettingsBinding
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens as AccountUiApiComponent
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import componentholder.ComponentHolder
import di.componentLazy as lazyComponent
import app.flow.DispatcherProvider
import app.fenrania.context.globalComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import s9.lazyNone
import app.adapter.MultiTypeAdapter
import di.NotificationsComponent as NotificationsSettingsComponent
import app.ui.setupRecycler
import app.fenrania.mobile.feature.account.ui.screens.*

internal class NotificationsSettingsFragment :
    BaseFragment(R.layout.fragment_notifications_settings),
    ComponentHolder {
    // The viewModels delegate is lazy, so the component is built only when the view model is first
    // read, not when the fragment is constructed.
    private val viewModel by viewModels<NotificationsSettingsViewModel> {
        component.viewModelFactory
    }
    override val stateHandler: NotificationsSettingsViewModel
        get() = viewModel
    // Lazy so the component is not resolved until these listeners are first requested.
    override val activityEventListeners: Set<ActivityEventListener> by lazy {
        component.activityEventListeners
    }
    // Exposes the same set as activityEventListeners rather than a separate one.
    override val listeners get() = activityEventListeners
    /**
     * Fails with a null-pointer error if no Routing is registered, and with a cast error if
     * that API is not an AccountUiApiComponent.
     */
    private val component: NotificationsSettingsComponent
            by lazyComponent {
                // Looks up the account UI API registered in the global component
                val accountUiApi = globalComponent.apiHolders[Routing::class.java]!!.get() as Routing
                (accountUiApi as AccountUiApiComponent).accountUiBuilder()
                    .fragment(this)
                    .build()
            }
    private val binding by viewBinding(FragmentNotificationsSettingsBinding::bind)
    // Kept as a field because its events flow is collected in onViewCreated; the same instance
    // goes into the multi-type adapter, so rows it renders feed that collector.
    private val detailedRowAdapter = DetailedRowAdapter()
    // Held as a field for the same reason: its clicks flow is collected in onViewCreated.
    private val bannerAdapter = BannerDelegateAdapter()
    private val adapter by lazyNone {
        MultiTypeAdapter(
            SubHeaderDelegate(),
            BoxItemDelegate(),
            BoxDelegateAdapter(),
            FullscreenStateAdapter(),
            detailedRowAdapter,
            bannerAdapter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before state collection starts, so render always has a list to
        // update.
        binding.recyclerView.setupRecycler(adapter)

        val cellEvents = detailedRowAdapter.events
        val cellEventsHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled below that
            // state and restarted when the view returns to it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                cellEvents.collect {
                    // Each row event keeps its payload, wrapped in CellClick.
                    cellEventsHandler.sendEvent(NotificationsSettingsContract.Event.CellClick(it))
                }
            }
        }
        val bannerClicks = bannerAdapter.clicks
        val bannerClicksHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bannerClicks.collect {
                    // The click's own value is dropped; every banner click becomes the same
                    // BannerClick event.
                    bannerClicksHandler.sendEvent(NotificationsSettingsContract.Event.BannerClick)
                }
            }
        }
        val backClicks = binding.toolbar.navigationClicks()
        val backClicksHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                backClicks.collect {
                    backClicksHandler.sendEvent(NotificationsSettingsContract.Event.BackClick)
                }
            }
        }

        // flowOn moves only the upstream of uiState onto the main dispatcher.
        stateHandler.uiState
            .flowOn(DispatcherProvider.main)
            .collectTillHide(::render)
    }

    private fun render(state: NotificationsSettingsContract.UiState) {
        // Each state replaces the whole item list instead of patching individual rows.
        adapter.updateItems(state.items)
    }
}

/*
 * Gets the linked accounts screen's component from the global routing holder and the hosting
 * activity. The view model factory and the activity listeners come from that component. The
 * fragment wires the clicks of the list and bottom-dialog adapters into view-model actions and
 * redraws the list from each UI state. Where several adapters share one action, the view model
 * tells them apart by the value each click carries.
 */
package app.fenrania.mobile.feature.account.ui.screens.link_account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.activity.ActivityEventListener
import app.adapter.MultiTypeAdapter
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import app.fenrania.context.globalComponent
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentLinkAccountBinding
import app.fenrania.mobile.feature.account.ui.screens.SettingsScreens
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountScreenContract.Action
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.ui.setupRecycler
import by.kirich1409.viewbindingdelegate.viewBinding
import di.componentLazy
import kotlinx.coroutines.flow.merge
import routing.Routing

/** The linked accounts screen: sign-in methods to link or unlink, the subscription, sign-out and account deletion. */
internal class LinkAccountFragment : BaseFragment(R.layout.fragment_link_account) {

    /**
     * Needs a Routing holder in globalComponent whose value is a SettingsScreens, or the !! and
     * the cast throw. requireActivity throws if this block runs before the fragment is attached.
     */
    private val component by componentLazy {
        (globalComponent.apiHolders[Routing::class.java]!!.get() as SettingsScreens).linkAccountComponent()
            .activity(requireActivity())
            .fragment(this)
            .build()
    }

    private val viewModel by viewModels<LinkAccountViewModel> { component.viewModelFactory() }

    override val stateHandler get() = viewModel

    /**
     * Read again from the component on each access, not cached.
     */
    override val listeners: Set<ActivityEventListener> get() = component.activityEventListeners()

    private val binding by viewBinding(FragmentLinkAccountBinding::bind)

    private val rows = DetailedRowAdapter()
    private val buttons = SingleButtonAdapter()
    private val banners = BannerDelegateAdapter()
    private val headers = SubHeaderDelegate()
    /**
     * dialogTexts and dialogButtons go to the bottom dialog, not the list, which gets its own
     * TrackSelection.
     */
    private val dialogTexts = TrackSelection()
    private val dialogButtons = TwoButtonAdapter()
    private val adapter = MultiTypeAdapter(
        headers, BoxItemDelegate(), BoxDelegateAdapter(), FullscreenStateAdapter(), rows, buttons, banners, TrackSelection(),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dialog rows render through dialogTexts and dialogButtons, so the bindings below receive
        // their clicks the same way as the list's.
        component.bottomDialog().attach(childFragmentManager, dialogTexts, dialogButtons)
        binding.recyclerView.setupRecycler(adapter)

        binding.toolbar.getBackClicks().bindTo(viewModel) { Action.BackClick }
        rows.events.bindTo(viewModel) { Action.CellClick(it) }
        // List buttons and both dialog buttons all become ButtonClick with the clicked item, so
        // the view model tells them apart by that item.
        merge(buttons.clicks, dialogButtons.leftClicks, dialogButtons.rightClicks).bindTo(viewModel) { Action.ButtonClick(it) }
        headers.getItemClicks().bindTo(viewModel) { Action.SubscriptionManagementClick }
        // A banner click and a link in a dialog text both become
        // ExistingSubscriptionSettingsClick, without saying which one it was.
        merge(banners.getClicks(), dialogTexts.linkClickFlow).bindTo(viewModel) { Action.ExistingSubscriptionSettingsClick }
        viewModel.uiState.collectTillHide { adapter.updateItems(it.items) }
    }
}

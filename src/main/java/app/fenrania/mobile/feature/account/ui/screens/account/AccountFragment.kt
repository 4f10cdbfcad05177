/*
 * Shows the account screen: a RecyclerView fed by a multi-type adapter, a top menu, and an app bar
 * that lifts whenever the list is scrolled away from its top. A lazily built dependency component,
 * taken from the Routing api, supplies the view model factory, listeners and a bottom dialog. In
 * onViewCreated each adapter's click stream is mapped to an AccountContract event for the view
 * model. The view model's state is then collected to refresh the menu and list items.
 */
package app.fenrania.mobile.feature.account.ui.screens.account

import app.navigation.di.SubscriptionsInteractor
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import routing.Routing
import app.fenrania.mobile.feature.account.ui.R
import app.fenrania.mobile.feature.account.ui.databinding.FragmentAccountBinding
import app.fenrania.mobile.feature.account.ui.di.AccountUiApiComponent
import app.adapter.MultiTypeAdapter
import apis.apiHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import delegates.BadgeDelegate
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import delegates.LinkTextAdapter
import app.banner.ui.ProfileDelegate
import app.banner.ui.SignInOptionsAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TwoButtonAdapter
import di.componentLazy as lazyComponent
import dispatchers.DispatchersProvider
import app.ui.setupRecycler
import androidx.recyclerview.widget.RecyclerView as AndroidRecyclerView
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

public class AccountFragment : BaseFragment(R.layout.fragment_account), SubscriptionsInteractor {

    /**
     * The cast to AccountUiApiComponent throws if the registered Routing object does not also
     * implement it. requireActivity means the first access must come after the fragment is
     * attached.
     */
    private val component by lazyComponent {
        // The non-null assertion throws if Routing was never registered in the api holder.
        val api = apiHolder().apis[Routing::class.java]!!.api as Routing
        (api as AccountUiApiComponent).accountComponentBuilder
            .from(requireActivity())
            .lifecycleOwner(this)
            .build()
    }

    private val binding by viewBinding(FragmentAccountBinding::bind)

    /**
     * Each adapter is kept in a field so that onViewCreated can subscribe to its click stream.
     */
    private val actions = SignInOptionsAdapter()
    private val bannerStore = BannerDelegateAdapter()
    private val profileStore = DetailedRowAdapter()
    private val deleteDataStore = SingleButtonAdapter()
    /**
     * The presenter does not include logoutStore; it is handed only to the bottom dialog.
     */
    private val logoutStore = TwoButtonAdapter()
    private val policyStore = LinkTextAdapter()

    /**
     * The adapter is built without locking on first use, so that first access must come from a
     * single thread.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        MultiTypeAdapter(
            SubHeaderDelegate(),
            BoxDelegateAdapter(),
            ProfileDelegate(),
            BadgeDelegate(),
            BoxItemDelegate(),
            policyStore,
            actions,
            bannerStore,
            profileStore,
            deleteDataStore
        )
    }

    /**
     * Reading the view model first reads component.factory, which builds the component if it has
     * not been built yet.
     */
    private val viewModel by viewModels<AccountViewModel> { component.factory }
    override val stateHandler: app.viewmodel.ContentDetailsViewModel<*, *> get() = viewModel

    override val listeners get() = component.listeners

    private val bottomDialog get() = component.bottomDialogComponent

    private fun showBottomDialog() {
        // This LinkTextAdapter is a separate instance from policyStore, and none of its link
        // clicks are collected here.
        bottomDialog.attach(childFragmentManager, LinkTextAdapter(), logoutStore)
    }

    private fun render(state: AccountContract.AccountEffect) {
        binding.menu.setMenuItems(state.menuItems)
        presenter.items = state.items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setupRecycler(presenter)
        binding.appBar.setLiftable(true)
        binding.appBar.setLiftableOverrideEnabled(true)
        binding.recyclerView.addOnScrollListener(
            object : AndroidRecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: AndroidRecyclerView, dx: Int, dy: Int) {
                    // With a direction of -1 this asks whether the list can still scroll up. At
                    // the top it returns false and the bar lies flat; after scrolling down it
                    // returns true and the bar lifts.
                    val canScrollVertically = recyclerView.canScrollVertically(-1)
                    binding.appBar.setLifted(canScrollVertically)
                }
            }
        )

        showBottomDialog()

        actions.clicks()
            .bindTo(viewModel) {
                AccountContract.Events.CellClick(it)
            }

        profileStore.events()
            .bindTo(viewModel) {
                AccountContract.Events.RowClick(it)
            }

        bannerStore.clicks()
            .bindTo(viewModel) {
                AccountContract.Events.BannerClick(it)
            }

        deleteDataStore.clicks()
            .filter { it.id == "LIST_ID_DELETE_DATA" }
            .bindTo(viewModel) {
                AccountContract.Events.ConfirmDeleteData
            }

        // The two dialog buttons map to different events: the left one sends LogoutClick and the
        // right one sends DialogClick.
        logoutStore.leftClicks()
            .bindTo(viewModel) {
                AccountContract.Events.LogoutClick
            }

        logoutStore.rightClicks()
            .bindTo(viewModel) {
                AccountContract.Events.DialogClick
            }

        binding.menu.clicks()
            .filter { it.id == "LIST_ID_MENU_ACTION_CHANGE" }
            .bindTo(viewModel) {
                AccountContract.Events.MenuClick
            }

        policyStore.linkClicks()
            .mapNotNull {
                when (it.id) {
                    "POLICY_PRIVACY_LINK_ID" -> AccountContract.Events.PolicyPrivacyClick
                    "POLICY_AGREEMENT_LINK_ID" -> AccountContract.Events.PolicyAgreementClick
                    else -> null
                }
            }
            .collectTillHide(viewModel::onUiEvent)
        // render touches views, so the state flow is set to run on the main dispatcher.
        viewModel.stateFlow().flowOn(DispatchersProvider.main).collectTillHide(::render)
    }
}

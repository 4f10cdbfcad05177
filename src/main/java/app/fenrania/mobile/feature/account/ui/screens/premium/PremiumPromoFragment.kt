/*
 * Shows the paywall either full screen or as a bottom sheet. Both hosts use one list helper that
 * builds the premium component, the row delegates and the mapping from clicks to events. Each host
 * makes its own helper with its presentation style and gets its view model from that helper's
 * component. It then attaches the status dialog, feeds the helper's events to the view model and
 * draws each UI state's items. The full-screen host also loads the state's cover image.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.DividerAdapter
import app.banner.ui.PremiumHeaderDelegate
import app.banner.ui.PriceDelegate
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.fenrania.context.globalComponent
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.PremiumPromoEvent
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.PresentationStyle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.framework.uikit.components.views.RecyclerBottomDialog
import app.premium.ui.PremiumStatusDialogFactory.StatusDialogType
import app.subscription.SubscriptionOption
import app.ui.setupRecycler
import com.bumptech.glide.Glide
import di.componentLazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.mapNotNull
import di.AccountComponent
import di.PremiumComponent
import resources.R
import routing.Routing

/** The paywall's list: its adapters, the events their clicks make, and the status dialog's buttons. */
private class PremiumPromoList(fragment: Fragment, style: PresentationStyle) {
    /**
     * Built from the global Routing holder, which must hold an AccountComponent, and from the
     * fragment's activity. The style passed in configures the component, so each host gets a
     * component for its own presentation.
     */
    val component: PremiumComponent by componentLazy {
        (fragment.globalComponent.apiHolders[Routing::class.java]!!.get() as AccountComponent).premiumComponent()
            .activity(fragment.requireActivity()).configuration(style).build()
    }
    private val prices = PriceDelegate()
    private val buttons = SingleButtonAdapter()
    private val texts = TrackSelection()
    /**
     * dialogTexts and dialogButtons render the status dialog and stay out of delegates, so the
     * list and the dialog keep separate click streams.
     */
    private val dialogTexts = TrackSelection()
    private val dialogButtons = SingleButtonAdapter()
    val delegates = listOf(PremiumHeaderDelegate(), DetailedRowAdapter(), prices, buttons, DividerAdapter(), texts)

    /**
     * Merges four click streams and drops any click that maps to null. That covers a price row
     * whose parcel is not a SubscriptionOption, a button whose list id is not
     * LIST_ID_SUBMIT_BUTTON, a dialog button without a StatusDialogType parcel, and a text link
     * whose id is not one of the four listed.
     */
    fun events(): Flow<PremiumPromoEvent> = merge(
        prices.clicks.mapNotNull { (it.parcel as? SubscriptionOption)?.let(PremiumPromoEvent::SubscriptionOptionSelected) },
        buttons.clicks.mapNotNull { if (it.listId == "LIST_ID_SUBMIT_BUTTON") PremiumPromoEvent.SubmitButtonClick else null },
        dialogButtons.clicks.mapNotNull { (it.parcel as? StatusDialogType)?.let(PremiumPromoEvent::StatusDialogButtonClicked) },
        texts.linkClickFlow.mapNotNull {
            when (it.id) {
                "LIST_ID_RESTORE_SUBSCRIPTION_ACTION" -> PremiumPromoEvent.RestoreSubscriptionClicked
                "LIST_ID_RESTORE_SUBSCRIPTION_MORE" -> PremiumPromoEvent.RestoreSubscriptionMoreClicked
                "LIST_ID_FOOTER_PRIVACY" -> PremiumPromoEvent.PrivacyPolicyClicked
                "LIST_ID_FOOTER_AGREEMENT" -> PremiumPromoEvent.UserAgreementClicked
                else -> null
            }
        },
    )

    fun attachDialogs(fragment: Fragment) = component.bottomDialog().attach(fragment.childFragmentManager, dialogTexts, dialogButtons)
}

/** The full-screen paywall (DialogState.PremiumPromo MODAL, the deeplink and the account banner). */
internal class PremiumPromoFragment : BaseFragment(R.layout.fragment_premium_promo) {
    private val list = PremiumPromoList(this, PresentationStyle.MODAL)
    private val vm: PremiumPromoViewModel by viewModels { list.component.viewModelFactory() }
    override val stateHandler get() = vm
    /**
     * Lazy, so the delegates are spread into the adapter, in the list's order, only when the
     * adapter is first used.
     */
    private val adapter by lazy { MultiTypeAdapter(*list.delegates.toTypedArray()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list.attachDialogs(this)
        view.findViewById<RecyclerView>(R.id.premiumRecycler).setupRecycler(adapter)
        // The close button sits outside the list, so its click is dispatched directly instead of
        // going through events.
        view.findViewById<View>(R.id.premiumClose).setOnClickListener { vm.dispatch(PremiumPromoEvent.CloseClick) }
        list.events().bindTo(vm)
        observe(vm.uiState) { state ->
            adapter.updateItems(state.items)
            // The cover is loaded through Glide again on every state, with the request tied to
            // this fragment's lifecycle.
            Glide.with(this).load(state.coverImageUrl).into(view.findViewById<ImageView>(R.id.premiumCover))
        }
    }
}

/** The paywall as a bottom sheet (DialogState.PremiumPromo BOTTOM_SHEET). */
internal class PremiumPromoBottomSheetFragment : RecyclerBottomDialog() {
    private val list = PremiumPromoList(this, PresentationStyle.BOTTOM_SHEET)
    private val vm: PremiumPromoViewModel by viewModels { list.component.viewModelFactory() }

    override fun getScreenName() = "PremiumPromoBottomSheet"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list.attachDialogs(this)
        setDelegates(list.delegates)
        // Here events are dispatched one at a time through collectTillHide instead of bindTo, and
        // items go to the dialog's submitItems instead of an adapter.
        list.events().collectTillHide(vm::dispatch)
        vm.uiState.collectTillHide { submitItems(it.items) }
    }
}

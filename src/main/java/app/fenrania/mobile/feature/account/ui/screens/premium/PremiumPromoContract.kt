/*
 * Defines the state, events and navigation entries of the premium promo screen. DomainState holds
 * the subscription options, the selected option, a submit-in-progress flag, premium info and the
 * locale language. Functions such as ShowSubmitProgress and HideSubmitProgress return copies of
 * DomainState in which only that flag differs. UiState holds what is shown: an optional cover
 * image URL and list items. Each user action is a PremiumPromoEvent, which is a data object or,
 * when it carries a value, a data class.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium

import app.premium.ui.PremiumStatusDialogFactory.StatusDialogType
import adapter.ListItem
import premium2.PremiumInfo
import app.subscription.SubscriptionOption
import app.navigation.fragment.FragmentDestination

internal interface PremiumPromoContract {

    /**
     * selectedOption is nullable, so the state can exist before any option is chosen.
     */
    data class DomainState(
        val subscriptions: List<SubscriptionOption>,
        val selectedOption: SubscriptionOption?,
        val submitInProgress: Boolean,
        val premiumInfo: PremiumInfo?,
        val localeLanguage: String,
    )

    data class UiState(
        val coverImageUrl: String?,
        val items: List<ListItem>
    ) {
        data class Payload(
            val coverImageChanged: Boolean,
        )
    }

    sealed class PremiumPromoEvent {
        data object SubmitButtonClick : PremiumPromoEvent()
        data object RestoreSubscriptionClicked : PremiumPromoEvent()
        data object RestoreSubscriptionMoreClicked : PremiumPromoEvent()
        data object CloseClick : PremiumPromoEvent()
        data object PrivacyPolicyClicked : PremiumPromoEvent()
        data object UserAgreementClicked : PremiumPromoEvent()
        /**
         * Carries the option the user picked, which is a SubscriptionOption like those in
         * DomainState.subscriptions.
         */
        data class SubscriptionOptionSelected(val product: SubscriptionOption) : PremiumPromoEvent()
        data class StatusDialogButtonClicked(val type: StatusDialogType) : PremiumPromoEvent()
        data class LocaleChanged(val locale: String) : PremiumPromoEvent()
    }

    enum class PresentationStyle {
        MODAL, BOTTOM_SHEET
    }

    companion object {
        /**
         * Each destination has its own key constant, and its lambda builds a new fragment each
         * time it is called.
         */
        fun promoScreen(): FragmentDestination = FragmentDestination.create(
            KEY_PREMIUM_PROMO_SCREEN,
            false,
        ) { PremiumPromoFragment() }

        fun bottomSheetScreen(): FragmentDestination = FragmentDestination.create(
            KEY_PREMIUM_PROMO_SCREEN_BOTTOM_SHEET,
            false,
        ) { PremiumPromoBottomSheetFragment() }

        private const val KEY_PREMIUM_PROMO_SCREEN = "KEY_PREMIUM_PROMO_SCREEN"
        private const val KEY_PREMIUM_PROMO_SCREEN_BOTTOM_SHEET = "KEY_PREMIUM_PROMO_SCREEN_BOTTOM_SHEET"
    }
}

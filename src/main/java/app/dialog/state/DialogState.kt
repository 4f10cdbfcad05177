/*
 * Lists the dialogs that can be navigated to as Destination values, each with a fixed key string;
 * AuthDialog and PremiumPromo also declare nested Success and Cancelled result types.
 */
package app.dialog.state

import app.navigation.fragment.Destination

sealed class DialogState : Destination {
    data object WelcomeDialog : DialogState() {
        override val key: String get() = "WELCOME_DIALOG"
    }

    data object Profile : DialogState() {
        override val key: String get() = "PROFILE"
    }

    data object AuthDialog : DialogState() {
        override val key: String get() = "AUTH_DIALOG"

        sealed interface AuthDialogResult {
            data object Success : AuthDialogResult
            data object Cancelled : AuthDialogResult
        }
    }

    /**
     * The key ignores variant: PremiumPromo(Variant.MODAL) and PremiumPromo() both give
     * PREMIUM_PROMO, though as data class values they are not equal.
     */
    data class PremiumPromo(
        val variant: Variant = Variant.BOTTOM_SHEET,
    ) : DialogState() {
        override val key: String get() = "PREMIUM_PROMO"

        sealed interface PremiumPromoResult {
            data object Success : PremiumPromoResult
            data object Cancelled : PremiumPromoResult
        }

        enum class Variant {
            MODAL,
            BOTTOM_SHEET
        }
    }
}

/*
 * Builds the auth dialog's UI state as a fixed, ordered list of six items: title, description,
 * sign-in options, a clickable "later" text, a divider and a policy text. The only parts that
 * depend on the domain state are the texts of the title, description and "later" items, each
 * chosen between a welcome resource and a default resource by the variant. The actionCompleted
 * flag is copied through unchanged. Clickable clauses carry ClickData built from the companion's
 * ids, so a tap can be told apart by that id.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.dialog

import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract.UiState
import app.ui.ext.dp
import app.resources.R.string as ResourceIdsFour
import spacing.Box
import spacing.BoxColor
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.ui.R.attr as IconRes
import app.banner.ui.DividerAdapter.DividerModel
import app.banner.ui.SignInOptionsAdapter.SignInModel
import app.banner.ui.TrackSelection.Model as TextItem
import app.viewmodel.StateMapper

internal class AuthDialogStateMapper : StateMapper<DomainState, UiState> {

    /**
     * Six of these ids serve as listId values, one per item. The two link ids appear only inside
     * ClickData. AUTH_LATER_ITEM_ID is used both as a listId and as click data.
     */
    companion object {
        private const val TITLE_TEXT_ITEM_ID = "TITLE_TEXT_ITEM_ID"
        private const val DESCRIPTION_TEXT_ITEM_ID = "DESCRIPTION_TEXT_ITEM_ID"
        private const val AUTH_ITEM_ID = "AUTH_ITEM_ID"
        private const val AUTH_LATER_ITEM_ID = "AUTH_LATER_ITEM_ID"
        private const val POLICY_ITEM_ID = "POLICY_ITEM_ID"
        private const val POLICY_ITEM_DIVIDER_ID = "POLICPOLICY_ITEM_DIVIDER_IDY_ITEM_ID"
        private const val POLICY_PRIVACY_LINK_ID = "POLICY_PRIVACY_LINK_ID"
        private const val POLICY_AGREEMENT_LINK_ID = "POLICY_AGREEMENT_LINK_ID"
    }

    /**
     * The whole list is rebuilt on every call, so each domain state produces fresh item instances
     * with nothing cached between calls.
     */
    override fun invoke(state: DomainState): UiState {
        val items = buildList {
            // takeIf keeps the welcome clause only when variant is WELCOME. For any other mode it
            // yields null and the elvis falls back to the plain title resource. For example,
            // WELCOME gives welcomeTitle and any other mode gives title, both in the same colour
            // attribute.
            add(
                TextItem(
                    listId = TITLE_TEXT_ITEM_ID,
                    text = Clause.TextLocalisedClause(
                        ResourceIdsFour.welcomeTitle,
                        BoxColor.ColorAttr(IconRes.titleColor)
                    )
                            .takeIf { state.variant == AuthDialogContract.AuthDialogMode.WELCOME }
                        ?: Clause.TextLocalisedClause(
                            ResourceIdsFour.title,
                            BoxColor.ColorAttr(IconRes.titleColor)
                        ),
                    textAppearanceAttrRes = IconRes.titleIcon,
                    gravity = TextItem.Gravity.CENTER_HORIZONTAL,
                    box = Box(marginBottom = 4.dp)
                )
            )
            // This item uses the same WELCOME-or-default choice as the title. Its 20dp horizontal
            // inset matches the sign-in block below, while the title has no horizontal margin.
            add(
                TextItem(
                    listId = DESCRIPTION_TEXT_ITEM_ID,
                    text = Clause.TextLocalisedClause(
                        ResourceIdsFour.welcomeDescription,
                        BoxColor.ColorAttr(IconRes.descriptionColor)
                    )
                        .takeIf { state.variant == AuthDialogContract.AuthDialogMode.WELCOME }

                        ?: Clause.TextLocalisedClause(
                            ResourceIdsFour.description,
                            BoxColor.ColorAttr(IconRes.descriptionColor)
                        ),
                    textAppearanceAttrRes = IconRes.descriptionIcon,
                    gravity = TextItem.Gravity.CENTER_HORIZONTAL,
                    box = Box(marginBottom = 10.dp).setMarginHorizontal(20.dp)
                )
            )
            // The sign-in options item gets only its id and spacing here and does not vary with
            // the variant.
            add(
                SignInModel(
                    listId = AUTH_ITEM_ID,
                    box = Box(marginBottom = 28.dp).setMarginHorizontal(20.dp)
                )
            )
            // Both variants attach the same ClickData(AUTH_LATER_ITEM_ID), so a tap reports one id
            // whichever string is shown.
            add(
                TextItem(
                    listId = AUTH_LATER_ITEM_ID,
                    text = Clause.TextLocalisedClause(
                        ResourceIdsFour.welcomeLater,
                        BoxColor.ColorAttr(IconRes.titleColor),
                        TextStyle.Click(ClickData(AUTH_LATER_ITEM_ID))
                    )
                        .takeIf { state.variant == AuthDialogContract.AuthDialogMode.WELCOME }

                        ?: Clause.TextLocalisedClause(
                        ResourceIdsFour.later,
                        BoxColor.ColorAttr(IconRes.titleColor),
                        TextStyle.Click(ClickData(AUTH_LATER_ITEM_ID))
                    ),
                    textAppearanceAttrRes = IconRes.authLaterIcon,
                    gravity = TextItem.Gravity.CENTER_HORIZONTAL,
                    box = Box(marginBottom = 20.dp)
                )
            )
            // The divider gets 12dp above it, 21dp below it and a 30dp inset on each side.
            add(
                DividerModel(
                    listId = POLICY_ITEM_DIVIDER_ID,
                    box = Box(marginBottom = 21.dp, marginTop = 12.dp).setMarginHorizontal(30.dp),
                    color = BoxColor.ColorAttr(IconRes.dividerColor)
                )
            )
            // The policy text is one composite of six clauses in this order: prefix, privacy link,
            // conjunction, agreement link, a newline, suffix. Only the two link clauses carry
            // Click styles, each with its own id. The "\n" clause places policySuffix after a line
            // break.
            add(
                TextItem(
                    listId = POLICY_ITEM_ID,
                    text = Clause.CompositeClause(
                        clauses = listOf(
                            Clause.TextLocalisedClause(
                                ResourceIdsFour.policyPrefix,
                                BoxColor.ColorAttr(IconRes.policyColor)
                            ),
                            Clause.TextLocalisedClause(
                                ResourceIdsFour.privacyLink,
                                BoxColor.ColorAttr(IconRes.policyColor),
                                TextStyle.Click(ClickData(POLICY_PRIVACY_LINK_ID), true)
                            ),
                            Clause.TextLocalisedClause(
                                ResourceIdsFour.policyConjunction,
                                BoxColor.ColorAttr(IconRes.policyColor)
                            ),
                            Clause.TextLocalisedClause(
                                ResourceIdsFour.agreementLink,
                                BoxColor.ColorAttr(IconRes.policyColor),
                                TextStyle.Click(ClickData(POLICY_AGREEMENT_LINK_ID), true)
                            ),
                            Clause.TextClause("\n"),
                            Clause.TextLocalisedClause(
                                ResourceIdsFour.policySuffix,
                                BoxColor.ColorAttr(IconRes.policyColor)
                            )
                        ),
                        Clause.TextClause(" ")
                    ),
                    textAppearanceAttrRes = IconRes.policyIcon,
                    gravity = TextItem.Gravity.CENTER_HORIZONTAL,
                    box = Box(marginTop = 16.dp).setMarginHorizontal(42.dp)
                )
            )
        }

        // Besides actionCompleted, the domain state's only other field read here is the variant
        // used above.
        return UiState(
            items = items,
            actionCompleted = state.actionCompleted,
        )
    }
}

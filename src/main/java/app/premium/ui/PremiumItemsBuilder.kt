/*
 * Turns subscription options and the current selection into list items for the premium screen: one
 * price row per option, a submit button while an option is selected, a divider, and a block of
 * clickable restore and footer text. Each public method returns models only, and the caller
 * appends them in the order it chooses. Option rows use the option id as their listId, while the
 * fixed rows and clickable text spans use the companion's constants as ids.
 */
package app.premium.ui

import adapter.ListItem
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.banner.ui.DividerAdapter
import app.banner.ui.PriceDelegate
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection as TextAdapter
import app.ui.ext.dp
import image.Image
import resources.R.drawable as Drawables
import resources.R.plurals as Plurals
import resources.R.string as Strings
import spacing.Box
import spacing.BoxColor
import app.subscription.SubscriptionOption
import app.subscription.SubscriptionOptionDetails.Period
import app.subscription.SubscriptionOptionDetails.Period.PeriodUnit
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.ui.R.attr as IconRes

/**
 * Holds no state, so the same instance can be reused for every render.
 */
class PremiumItemsBuilder {

    /**
     * An option counts as selected when its id equals the selected option's id, so a different
     * instance with the same id still matches; a null selection leaves every row unselected and
     * without a mark icon.
     */
    fun buildOptionItems(
        options: List<SubscriptionOption>,
        selectedOption: SubscriptionOption?,
    ): List<ListItem> {
        // The first row gets 48dp above it and the rest 12dp, so three options give top margins of
        // 48, 12 and 12.
        return options.mapIndexed { index: Int, option: SubscriptionOption ->
            PriceDelegate.PriceModel(
                listId = option.id,
                parcel = option,
                box = Box(
                    marginTop = if (index == 0) 48.dp else 12.dp,
                    marginLeft = 16.dp,
                    marginRight = 8.dp,
                    position = Box.BoxPosition.OutOfBox(false)
                ),
                title = option.run {
                    // Shows the store's preformatted price string as is, with no local formatting.
                    Clause.TextClause(productInfo.price.formatted)
                },
                null,
                caption = option.run {
                    // The caption comes from the product's billing period, for example MONTH with
                    // value 3 gives the months plural with quantity 3.
                    buildPeriodLabel(productInfo.period)
                },
                icon = Image.ResourceImage(
                    imageRes = Drawables.selectedMarkDrawable,
                    color = BoxColor.ColorAttr(IconRes.textColor),
                ).takeIf { option.id == selectedOption?.id },
                isSelected = option.id == selectedOption?.id
            )
        }
    }

    /**
     * Returns a list so the caller can addAll it; the button label is the submitButton string with
     * the selected option's formatted price as its argument.
     */
    fun buildSubmitButton(
        selectedOption: SubscriptionOption?,
        showProgress: Boolean,
    ): List<ListItem> {
        // With no selection the result is empty, so the screen shows no submit button at all.
        return selectedOption?.let {
            listOf(
                SingleButtonAdapter.SingleButtonModel(
                    listId = LIST_ID_SUBMIT_BUTTON,
                    title = Clause.TextLocalisedClause(
                        resId = Strings.submitButton,
                        args = listOf(it.productInfo.price.formatted)
                    ),
                    style = Button.ButtonStyle.Purple,
                    box = Box().setMarginVertical(20.dp)
                        .setMarginHorizontal(16.dp),
                    isShowProgress = showProgress
                )
            )
        } ?: emptyList()
    }

    /**
     * A single divider with 30dp horizontal margins and 12dp below it.
     */
    fun buildDivider(): ListItem {
        return DividerAdapter.DividerModel(
            listId = LIST_ID_DIVIDER,
            box = Box(marginBottom = 12.dp).setMarginHorizontal(30.dp)
        )
    }

    /**
     * The restore text always comes before the footer.
     */
    fun buildBottomItems(): List<ListItem> {
        return listOf(
            buildRestoreSection(),
            buildFooter()
        )
    }

    /**
     * Two restore phrases, each with its own ClickData id, so a tap on either can be told apart;
     * both use the plain text colour and no underline.
     */
    private fun buildRestoreSection() = TextAdapter.Model(
        listId = LIST_ID_RESTORE_SUBSCRIPTIONS_TEXT,
        text = Clause.CompositeClause(
            listOf(
                Clause.TextLocalisedClause(
                    resId = Strings.restoreSubscriptionAction,
                    color = BoxColor.ColorAttr(IconRes.textColor),
                    style = TextStyle.Click(
                        clickData = ClickData(LIST_ID_RESTORE_SUBSCRIPTION_ACTION)
                    )
                ),
                Clause.TextLocalisedClause(
                    resId = Strings.restoreSubscriptionMore,
                    color = BoxColor.ColorAttr(IconRes.textColor),
                    style = TextStyle.Click(
                        clickData = ClickData(LIST_ID_RESTORE_SUBSCRIPTION_MORE)
                    )
                )
            ),
            Clause.TextClause("     ")
        ),
        textAppearanceAttrRes = IconRes.footerAppearance,
        gravity = TextAdapter.Model.Gravity.CENTER_HORIZONTAL,
        box = Box()
    )

    /**
     * Privacy and agreement links in the link colour and underlined, each with a separate
     * ClickData id, set 12dp above and 20dp below.
     */
    private fun buildFooter() = TextAdapter.Model(
        listId = LIST_ID_FOOTER,
        text = Clause.CompositeClause(
            listOf(
                Clause.TextLocalisedClause(
                    resId = Strings.footerPrivacy,
                    color = BoxColor.ColorAttr(IconRes.linkColor),
                    style = TextStyle.Click(
                        clickData = ClickData(LIST_ID_FOOTER_PRIVACY),
                        underlined = true
                    )
                ),
                Clause.TextLocalisedClause(
                    resId = Strings.footerAgreement,
                    color = BoxColor.ColorAttr(IconRes.linkColor),
                    style = TextStyle.Click(
                        clickData = ClickData(LIST_ID_FOOTER_AGREEMENT),
                        underlined = true
                    )
                )
            ),
            Clause.TextClause("  ")
        ),
        textAppearanceAttrRes = IconRes.footerAppearance,
        gravity = TextAdapter.Model.Gravity.CENTER_HORIZONTAL,
        box = Box(
            marginTop = 12.dp,
            marginBottom = 20.dp
        )
    )

    /**
     * Picks the plural resource for the period unit and uses the period value both as the quantity
     * that chooses the plural form and as its format argument, e.g. WEEK with value 1 gives the
     * weeks plural with "1".
     */
    private fun buildPeriodLabel(
        period: Period
    ): Clause {
        return Clause.TextLocalisedPluralClause(
            resId = when (period.unit) {
                // UNKNOWN shares the days resource, so an unrecognised unit still shows a number
                // of days.
                PeriodUnit.DAY,
                PeriodUnit.UNKNOWN -> Plurals.days

                PeriodUnit.WEEK -> Plurals.weeks
                PeriodUnit.MONTH -> Plurals.months
                PeriodUnit.YEAR -> Plurals.years
            },
            quantity = period.value,
            args = listOf(
                (period.value)
            )
        )
    }

    /**
     * Ids for the fixed rows and the clickable spans; they must stay distinct from each other and
     * from option ids within one list.
     */
    companion object {
        private const val LIST_ID_SUBMIT_BUTTON = "LIST_ID_SUBMIT_BUTTON"
        private const val LIST_ID_DIVIDER = "LIST_ID_DIVIDER"
        private const val LIST_ID_RESTORE_SUBSCRIPTIONS_TEXT = "LIST_ID_RESTORE_SUBSCRIPTIONS_TEXT"
        private const val LIST_ID_RESTORE_SUBSCRIPTION_ACTION = "LIST_ID_RESTORE_SUBSCRIPTION_ACTION"
        private const val LIST_ID_RESTORE_SUBSCRIPTION_MORE = "LIST_ID_RESTORE_SUBSCRIPTION_MORE"
        private const val LIST_ID_FOOTER = "LIST_ID_FOOTER"
        private const val LIST_ID_FOOTER_PRIVACY = "LIST_ID_FOOTER_PRIVACY"
        private const val LIST_ID_FOOTER_AGREEMENT = "LIST_ID_FOOTER_AGREEMENT"
    }
}

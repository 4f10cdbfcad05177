/*
 * Maps the premium promo DomainState into a UiState. It picks the Russian or English remote screen
 * info by locale, then builds the list in a fixed order: the header first, the perks only in
 * MODAL, and after them the option rows, the submit button, a divider and the restore and footer
 * block from PremiumItemsBuilder. When remote screen info is missing, the header and the perks
 * fall back to bundled string resources. The presentation style is fixed per instance, and it
 * decides both whether perks appear and the header's top margin.
 */
package app.premium.ui

import adapter.ListItem
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.PresentationStyle
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.UiState
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.PremiumHeaderDelegate
import app.ui.ext.combine
import app.ui.ext.dp
import image.Image
import premium2.PremiumScreenInfo
import resources.R.drawable as Drawables
import resources.R.string as Strings
import spacing.Box
import spacing.BoxColor
import app.subscription.SubscriptionOption
import app.text.Clause
import app.ui.R.attr as IconRes
import resources.R.drawable as Icons
import app.viewmodel.StateMapper
import java.util.Locale

/**
 * variant and the items builder are fixed at construction, so one mapper instance always renders
 * one presentation style.
 */
internal class PremiumScreenMapper(
    private val variant: PresentationStyle,
    private val subscriptionOptionsMapper: PremiumItemsBuilder
) : StateMapper<DomainState, UiState> {

    /**
     * If premiumInfo or the chosen language entry is null, screenInfo becomes null and every
     * remote text and the cover image fall back together.
     */
    override fun invoke(state: DomainState): UiState {
        // Russian-speaking users get the Russian copy of the screen info, everyone else the English one
        val localisedInfo = if (state.localeLanguage == Locale("ru").language) {
            state.premiumInfo?.localised?.ru
        } else {
            state.premiumInfo?.localised?.en
        }
        // Subscription options and selection come straight from the domain state and do not depend
        // on the localised info.
        return buildScreenState(
            screenInfo = localisedInfo?.screen,
            subscriptions = state.subscriptions,
            selectedOption = state.selectedOption,
            submitInProgress = state.submitInProgress
        )
    }

    private fun buildScreenState(
        screenInfo: PremiumScreenInfo?,
        subscriptions: List<SubscriptionOption>,
        selectedOption: SubscriptionOption?,
        submitInProgress: Boolean
    ): UiState {
        // Items are added in display order, so this sequence is the on-screen order from top to
        // bottom.
        return UiState(
            coverImageUrl = screenInfo?.coverImageUrl,
            items = buildList {
                add(buildHeaderItem(screenInfo))
                // BOTTOM_SHEET adds nothing, so perks appear only in the MODAL style.
                when (variant) {
                    PresentationStyle.MODAL -> addAll(buildPerkItems(screenInfo))
                    PresentationStyle.BOTTOM_SHEET -> {}
                }
                addAll(subscriptionOptionsMapper.buildOptionItems(subscriptions, selectedOption))
                // May add nothing when no option is selected.
                addAll(subscriptionOptionsMapper.buildSubmitButton(selectedOption, submitInProgress))
                add(subscriptionOptionsMapper.buildDivider())
                addAll(subscriptionOptionsMapper.buildBottomItems())
            }
        )
    }

    /**
     * A present screenInfo is used for both title and subtitle as they are, even if empty; the
     * string resources are used only when screenInfo is null.
     */
    private fun buildHeaderItem(screenInfo: PremiumScreenInfo?): ListItem {
        return PremiumHeaderDelegate.Model(
            listId = LIST_ID_PREMIUM_HEADER_DELEGATE,
            title = screenInfo?.run { Clause.TextClause(title) } ?: Clause.TextLocalisedClause(Strings.headerTitle),
            description = screenInfo?.run { Clause.TextClause(subtitle) } ?: Clause.TextLocalisedClause(Strings.headerDescription),
            icon = Image.LayeredImage(
                listOf(
                    Image.LayeredImage.Drawable(
                        drawableRes = Icons.headerIcon,
                        tintColor = BoxColor.ColorAttr(IconRes.accentColor),
                    ),
                    Image.LayeredImage.Drawable(
                        drawableRes = Drawables.headerDrawable,
                        leftInset = 16f,
                        topInset = 16f,
                        rightInset = 16f,
                        bottomInset = 16f,
                    )
                ),
                widthDp = 60f,
                heightDp = 60f
            ),
            box = Box(
                marginTop = when (variant) {
                    // The header sits 120dp down in MODAL and 20dp down in BOTTOM_SHEET.
                    PresentationStyle.MODAL -> 120.dp
                    PresentationStyle.BOTTOM_SHEET -> 20.dp
                }
            )
        )
    }

    /**
     * With no remote info there are always four bundled perks, the first with 20dp above and the
     * last with 20dp below; with remote info there is one row per perk, and an empty perk list
     * gives no rows.
     */
    private fun buildPerkItems(screenInfo: PremiumScreenInfo?): List<ListItem> {
        return if (screenInfo == null) {
            listOf(
                buildPerkItem(0, Clause.TextLocalisedClause(Strings.perkTitle1), Box(marginTop = 20.dp)),
                buildPerkItem(1, Clause.TextLocalisedClause(Strings.perkTitle2)),
                buildPerkItem(2, Clause.TextLocalisedClause(Strings.perkTitle3)),
                buildPerkItem(3, Clause.TextLocalisedClause(Strings.perkTitle4), Box(marginBottom = 20.dp)),
            )
        } else {
            // For three perks the margins are 20dp top on the first, none on the second, and 10dp
            // bottom on the third; a single perk gets both.
            screenInfo.perks.mapIndexed { index, perk ->
                buildPerkItem(
                    perkNumber = index,
                    text = Clause.TextClause(perk.text),
                    box = Box(
                        marginTop = if (index == 0) 20.dp else 0,
                        marginBottom = if (index == screenInfo.perks.lastIndex) 10.dp else 0
                    )
                )
            }
        }
    }

    /**
     * listId is the prefix plus the index, e.g. "LIST_ID_PERK__2", which stays unique within one
     * list only because indices do.
     */
    private fun buildPerkItem(
        perkNumber: Int,
        text: Clause,
        box: Box = Box()
    ): ListItem {
        // Box's copy() is applied before the setters, so their changes land on the copy; the 6dp
        // vertical padding and 16dp horizontal margins replace whatever the caller's box had for
        // those, keeping only its vertical margins.
        return DetailedRowAdapter.Model(
            listId = "$LIST_ID_PERK$perkNumber",
            startLabel = Clause.CompositeClause(
                listOf(
                    Clause.IconClause(
                        drawableRes = Drawables.perkDrawable,
                        color = BoxColor.ColorAttr(IconRes.textColor),
                    ),
                    text
                ),
                Clause.TextClause("  ")
            ),
            startLabelAppearance = IconRes.labelAppearance,
            box = box.copy(
                overridePadding = true
            ).setPaddingVertical(6.dp)
                .setMarginHorizontal(16.dp)
        )
    }

    /**
     * The perk prefix ends in two underscores, and the index is appended directly after it.
     */
    companion object {
        private const val LIST_ID_PERK = "LIST_ID_PERK__"
        private const val LIST_ID_PREMIUM_HEADER_DELEGATE = "LIST_ID_PREMIUM_HEADER_DELEGATE"
    }
}

/*
 * Turns the link-account screen's domain state into one flat list of list-item models for the UI.
 * invoke folds the subscription part and the account part of the state separately: each becomes
 * content rows, loading placeholders or error items. It then appends the sign-out and delete
 * buttons, which are added in every state. The account content is a sign-in header, then one row
 * per linked auth method, then a section for linking methods that are offered and not yet linked.
 * Every item carries a fixed id from the companion, and the public ids can be matched from outside
 * this class.
 */
package app.fenrania.mobile.feature.account.ui.screens.link_account

import app.account.Account
import app.account.LinkedAuthMethod
import app.auth.result.AuthMethod
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.subscription.SubscriptionStatus
import app.subscription.UserSubscription
import app.text.Clause
import app.text.Clause.TextLocalisedClause
import app.text.ClickData
import app.text.ClauseFactory as DateFormatter
import app.text.TextStyle
import app.ui.ext.Dimens
import app.fenrania.mobile.feature.account.ui.screens.link_account.applyDelegatePositioning
import app.ui.ext.combine
import app.ui.ext.combine as combineWithDefaults
import app.viewmodel.StateMapper
import app.fenrania.mobile.feature.account.ui.screens.link_account.BannerModel
import app.fenrania.mobile.feature.account.ui.screens.BoxModelsById.BoxModel
import app.banner.ui.BoxItemDelegate.BoxItemModel
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkRows as DetailedRowItem
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkButtons as SingleButtonAdapter
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkSubHeaders as SubHeaderModel
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAnotherItems as LinkAnotherItem
import factories.StatusItemMapper
import adapter.ListItem
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkImages as Image
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkLayeredImages as LayeredImage
import spacing.Box
import spacing.BoxColor
import spacing.BoxItem
import spacing.Divider as Spacing
import app.ui.R.attr as IconRes
import app.resources.R.drawable as IconResourceIds
import data.fold
import s9.singletonList as singleItemList
import app.banner.ui.DetailedRowAdapter

/**
 * Stateless apart from its two collaborators, so the same domain state always maps to an equal UI
 * state. errorMapper builds the account error item, and dateFormatter turns the subscription's
 * payment date into text.
 */
class LinkAccountMapper(
    private val errorMapper: StatusItemMapper,
    private val dateFormatter: DateFormatter,
) : StateMapper<LinkAccountScreenContract.DomainState, LinkAccountScreenContract.UiState> {

    /**
     * Item ids for list rows. Loading placeholders use private ids. Rows that can be told apart
     * from outside use public ids.
     */
    companion object {
        const val ITEM_SIGN_IN_VIA_HEADER = "SIGN_IN_VIA_HEADER_ITEM_ID"
        /**
         * Only used for the placeholder shown while the account is loading, so it never appears at
         * the same time as ITEM_SIGN_IN_VIA_HEADER.
         */
        private const val ITEM_SIGN_IN_VIA_HEADER_LOADING = "SIGN_IN_VIA_HEADER_LOADING_ITEM_ID"
        /**
         * Used as a prefix: the loading rows append an index, giving ROW_LOADING_ITEM_ID1 to
         * ROW_LOADING_ITEM_ID3.
         */
        private const val ITEM_ROW_LOADING = "ROW_LOADING_ITEM_ID"

        /**
         * One id per AuthMethod, chosen by providerItemId. A linked row and an unlinkable row for
         * the same method share this id, but the same method is never in both lists.
         */
        const val ITEM_VK = "VK_ITEM_ID"
        const val ITEM_GOOGLE = "GOOGLE_ITEM_ID"
        const val ITEM_FACEBOOK = "FACEBOOK_ITEM_ID"
        const val ITEM_APPLE = "APPLE_ITEM_ID"
        const val ITEM_EMAIL = "EMAIL_ITEM_ID"

        const val ITEM_LINK_SOCIAL_HEADER = "LINK_SOCIAL_HEADER_ITEM_ID"

        private const val ITEM_SUBSCRIPTION_LOADING = "SUBSCRIPTION_STATUS_LOADING_HEADER"
        /**
         * Also passed as the click data of the header's action text, so a click on that text
         * carries this id.
         */
        const val ITEM_SUBSCRIPTION_STATUS_HEADER = "SUBSCRIPTION_STATUS_BANNER_HEADER"
        const val ITEM_SUBSCRIPTION_STATUS_BANNER = "SUBSCRIPTION_STATUS_BANNER"

        const val ITEM_LINK_ANOTHER = "LINK_ANOTHER_SOCIALS_ITEM_ID"
        const val ITEM_BUTTON_DELETE = "LIST_ID_BUTTON_DELETE_ACCOUNT"
        const val ITEM_BUTTON_SIGN_OUT = "LIST_ID_BUTTON_SIGN_OUT"
    }

    /**
     * The order of the result is fixed as subscription items, then account items, then account
     * actions. The subscription and account parts load independently, so one can show content
     * while the other is still loading or has failed.
     */
    override fun invoke(state: LinkAccountScreenContract.DomainState): LinkAccountScreenContract.UiState {
        // A subscription error yields no items at all, and the section disappears. An account
        // error yields an error item instead.
        val subscriptionItems = state.subscriptions
            .fold(
                content = { content, _ -> buildSubscriptionStatus(content) },
                loading = { buildSubscriptionLoadingItems() },
                error = { emptyList() },
            )
        val accountItems = state.account
            .fold(
                content = { content, _ -> buildContent(content) },
                loading = { buildSignInLoadingItems() },
                error = { buildErrorItems(it) }
            )
        // Built without looking at the state, so sign-out and delete are present even while
        // loading or after an error.
        val accountActions = buildAccountActions()
        return LinkAccountScreenContract.UiState(
            items = listOf(subscriptionItems, accountItems, accountActions).flatten()
        )
    }

    /**
     * Sign-out gets 30dp of top margin to separate it from the list above. Both buttons share a
     * 16dp horizontal margin.
     */
    private fun buildAccountActions(): List<ListItem> {
        val signOut = SingleButtonAdapter.SingleButtonModel(
            id = ITEM_BUTTON_SIGN_OUT,
            label = TextLocalisedClause(ResourceIdsFour.sign_out),
            box = Box(top = Dimens.dp(30))
                .setMarginHorizontal(marginHorizontal = Dimens.dp(16))
        )

        // Rendered as a text-style button, with its label coloured by the colorNegative attribute.
        val delete = SingleButtonAdapter.SingleButtonModel(
            id = ITEM_BUTTON_DELETE,
            label = TextLocalisedClause(ResourceIdsFour.delete_account, BoxColor.ColorAttr(IconRes.colorNegative)),
            buttonStyle = Button.ButtonStyle.Text,
            box = Box()
                .setMarginHorizontal(marginHorizontal = Dimens.dp(16))
        )
        return listOf(signOut, delete)
    }

    private fun buildSubscriptionLoadingItems(): List<ListItem> {
        return listOf(BoxItemModel(id = ITEM_SUBSCRIPTION_LOADING))
    }

    /**
     * Returns an empty list when no subscription is ACTIVE. This covers an empty input list too.
     * Otherwise it returns exactly two items: a sub-header with a clickable action text and a
     * banner. If several subscriptions are active, only the first in list order is used.
     */
    private fun buildSubscriptionStatus(subscriptions: List<UserSubscription>): List<ListItem> {
        // Only an active subscription is shown
        val subscription = subscriptions.firstOrNull { it.status == SubscriptionStatus.ACTIVE }
            ?: return emptyList()

        // Because of the filter above, status is always ACTIVE here. That means the date line
        // below is always added, and only cancelPending changes the wording.
        val status = subscription.status
        val nextPayment = subscription.checkpointDate
        val cancelPending = subscription.cancelPending

        return listOf(
            SubHeaderModel(
                id = ITEM_SUBSCRIPTION_STATUS_HEADER,
                title = Clause.TextLocalisedClause(ResourceIdsFour.subscription_header_title),
                end = SubHeaderModel.EndItem.EndText(
                    Clause.TextLocalisedClause(
                        ResourceIdsFour.subscription_header_action,
                        style = TextStyle.Click(ClickData(ITEM_SUBSCRIPTION_STATUS_HEADER)),
                    )
                ),
            ),
            BannerModel(
                id = ITEM_SUBSCRIPTION_STATUS_BANNER,
                icon = LayeredImage(
                    images = listOf(
                        LayeredImage.Drawable2(
                            image = IconResourceIds.banner_icon_background,
                            colorId = BoxColor.ColorAttr(IconRes.colorBannerIcon)
                        ),
                        LayeredImage.Drawable2(
                            image = ResourceIdsTwo.ic_subscription,
                            paddingLeft = 16f,
                            paddingTop = 16f,
                            paddingRight = 16f,
                            paddingBottom = 16f,
                        )
                    ),
                    width = 48f,
                    height = 48f
                ),
                title = Clause.TextLocalisedClause(ResourceIdsFour.subscription_banner_title),
                description = listOfNotNull(
                    buildStatusDescription(status, cancelPending),
                    if (status == SubscriptionStatus.ACTIVE) {
                        buildStatusText(status, cancelPending, nextPayment)
                    } else {
                        null
                    },
                ).combine(Clause.TextClause("\n")),
                bottomSecondarySpacing = null,
                box = Box(
                    position = Box.BoxPosition.Single()
                )
                    .setMarginHorizontal(Dimens.dp(16))
            )
        )
    }

    /**
     * Builds a label followed by a coloured status word. Examples: ACTIVE with cancelPending gives
     * the cancel-pending text in colorWarning, ACTIVE alone gives the active text in
     * colorPositive, and any other status gives colorNegative.
     */
    private fun buildStatusDescription(status: SubscriptionStatus, cancelPending: Boolean): Clause {
        return listOf(
            TextLocalisedClause(
                ResourceIdsFour.subscription_status_label
            ),
            TextLocalisedClause(
                when {
                    // The cancelPending case must come before the plain ACTIVE case. Otherwise
                    // every active subscription would match the ACTIVE branch first.
                    status == SubscriptionStatus.ACTIVE && cancelPending -> ResourceIdsFour.subscription_status_cancel_pending
                    status == SubscriptionStatus.ACTIVE -> ResourceIdsFour.subscription_status_active
                    status == SubscriptionStatus.CANCELLED -> ResourceIdsFour.subscription_status_cancelled
                    else -> ResourceIdsFour.subscription_status_inactive
                },
                BoxColor.ColorAttr(
                    when {
                        status == SubscriptionStatus.ACTIVE && cancelPending -> IconRes.colorWarning
                        status == SubscriptionStatus.ACTIVE -> IconRes.colorPositive
                        else -> IconRes.colorNegative
                    }
                )
            )
        ).combineWithDefaults()
    }

    /**
     * Picks a date sentence by status and pending cancellation, and fills its single argument with
     * dateFormatter's text for paymentDate. For example, ACTIVE with cancelPending uses
     * subscription_date_cancel_pending, while ACTIVE alone uses subscription_date_default.
     */
    private fun buildStatusText(
        status: SubscriptionStatus,
        cancelPending: Boolean,
        paymentDate: Long
    ): Clause {
        val resId = when {
            status == SubscriptionStatus.ACTIVE && cancelPending -> ResourceIdsFour.subscription_date_cancel_pending
            status == SubscriptionStatus.ACTIVE -> ResourceIdsFour.subscription_date_default
            status == SubscriptionStatus.CANCELLED && cancelPending -> ResourceIdsFour.subscription_date_cancelled
            else -> ResourceIdsFour.subscription_date_default
        }
        return TextLocalisedClause(
            resId,
            args = listOf(dateFormatter.format(paymentDate))
        )
    }

    private fun buildContent(account: Account): List<ListItem> {
        return buildContentItems(account)
    }

    /**
     * Wraps the error in a single compact error item with 16dp padding, replacing the whole
     * account section.
     */
    private fun buildErrorItems(throwable: Throwable): List<ListItem> {
        return singleItemList(
            errorMapper.errorItem(
                throwable = throwable,
                compactLayout = true,
                box = Box()
                    .setPadding(padding = Dimens.dp(16)),
            ),
        )
    }

    /**
     * Placeholder layout while the account loads: one header-sized box followed by three row
     * boxes. The boxes have 20dp horizontal and 12dp vertical margins.
     */
    private fun buildSignInLoadingItems(): List<ListItem> {
        return listOf(
            BoxItemModel(
                id = ITEM_SIGN_IN_VIA_HEADER_LOADING
            ),
        ).plus(
            (1..3).map { i ->
                BoxModel(
                    id = "$ITEM_ROW_LOADING$i",
                    box = Box()
                        .setMarginHorizontal(Dimens.dp(20))
                        .setMarginVertical(Dimens.dp(12)),
                )
            }
        )
    }

    /**
     * Result order: the sign-in header, the linked rows, then the link section. The link section
     * may be empty.
     */
    private fun buildContentItems(account: Account): List<ListItem> {
        // canUnlink is true only when more than one method is linked. With one method, its row has
        // no unlink accessory and no navigation. With two, both rows get the unlink label and
        // navigation.
        val linkedAccountItems = account.authMethods.items.map { linkedAccount ->
            val canUnlink = account.authMethods.items.size > 1
            buildLinkedAccountItem(
                authMethodId = linkedAccount,
                shouldShowAccount = canUnlink,
            )
        }.applyDelegatePositioning(
            box = Box(
                bottom = Dimens.dp(20),
                start = Dimens.dp(16),
                end = Dimens.dp(16),
                position = Box.BoxPosition.Single()
            ),
            spacing = Spacing(),
        )

        return listOf(
            buildSignInViaHeader(),
        ).plus(linkedAccountItems)
            .plus(buildProviderItems(account))
    }

    private fun buildSignInViaHeader(): ListItem {
        return SubHeaderModel(
            id = ITEM_SIGN_IN_VIA_HEADER,
            title = Clause.TextLocalisedClause(ResourceIdsFour.sign_in_via_header),
        )
    }

    private fun buildLinkSocialHeader(): ListItem {
        return SubHeaderModel(
            id = ITEM_LINK_SOCIAL_HEADER,
            title = Clause.TextLocalisedClause(ResourceIdsFour.link_social_header),
        )
    }

    /**
     * Shows the method's provider title and icon, and uses the method's own id string as the
     * description.
     */
    private fun buildLinkedAccountItem(
        authMethodId: LinkedAuthMethod,
        shouldShowAccount: Boolean
    ): BoxItem {
        return DetailedRowItem(
            id = authMethodId.type.providerItemId(),
            isLinked = true,
            label = authMethodId.type.providerTitle(),
            description = Clause.TextClause(
                text = authMethodId.id,
            ),
            icon = authMethodId.type.providerIcon(),
            end = if (shouldShowAccount) buildActionsAccessory(true) else null,
            navigation = shouldShowAccount
        )
    }

    /**
     * Offers only VK, Google and Email, minus any that are already linked. Example: with Google
     * linked, VK and Email rows are shown. With all three linked, the whole section is dropped,
     * including its header and the link-another item.
     */
    private fun buildProviderItems(account: Account): List<ListItem> {
        // Facebook and Apple are not offered for linking
        val freeAuthMethods = AuthMethod.values().filter { method ->
            method !in listOf(AuthMethod.FACEBOOK, AuthMethod.APPLE)
        }
        // Compares by method type only, so linking two accounts of the same type still removes
        // that type from the offer list.
        val availabeForLinking = freeAuthMethods.filter { authMethod ->
            account.authMethods.items.map { it.type }.contains(authMethod).not()
        }

        return listOf(
            buildLinkSocialHeader()
        ).plus(
            availabeForLinking.map { authMethod ->
                buildProviderItem(
                    authMethod = authMethod,
                )
            }.applyDelegatePositioning(
                spacing = Spacing(),
                box = Box(
                    bottom = Dimens.dp(8),
                    start = Dimens.dp(16),
                    end = Dimens.dp(16),
                    position = Box.BoxPosition.Single()
                ),
            )
        ).plus(buildLinkAnotherItem()).let { items ->
            if (availabeForLinking.isNotEmpty()) {
                // The header and the link-another item are only kept when at least one method can
                // still be linked.
                items
            } else {
                emptyList()
            }
        }
    }

    /**
     * Trailing label for a row: "unlink" or "link" text in colorAction, followed by an arrow icon
     * in colorIcon, joined into one clause.
     */
    private fun buildActionsAccessory(isLinked: Boolean): DetailedRowAdapter.Model.RowEndItem {
        return DetailedRowItem.RowEndItem.RowEndLabel(
            listOf(
                Clause.TextLocalisedClause(
                    id = when {
                        isLinked -> ResourceIdsFour.action_unlink
                        else -> ResourceIdsFour.action_link
                    },
                    colorId = BoxColor.ColorAttr(IconRes.colorAction),
                ),
                Clause.IconClause(ResourceIdsTwo.ic_action_arrow, BoxColor.ColorAttr(IconRes.colorIcon))
            ).combineWithDefaults(),
        )
    }

    /**
     * Rows for methods not yet linked always show the link accessory. Navigation is left at its
     * default here.
     */
    private fun buildProviderItem(
        authMethod: AuthMethod,
    ): BoxItem {
        return DetailedRowItem(
            id = authMethod.providerItemId(),
            isLinked = false,
            label = authMethod.providerTitle(),
            icon = authMethod.providerIcon(),
            end = buildActionsAccessory(false),
        )
    }

    /**
     * The when covers every AuthMethod with no else branch, so adding an enum value fails to
     * compile until it gets an id, a title and an icon in the two mappers below.
     */
    private fun AuthMethod.providerItemId(): String {
        return when (this) {
            AuthMethod.VK -> ITEM_VK
            AuthMethod.GOOGLE -> ITEM_GOOGLE
            AuthMethod.FACEBOOK -> ITEM_FACEBOOK
            AuthMethod.EMAIL -> ITEM_EMAIL
            AuthMethod.APPLE -> ITEM_APPLE
        }
    }

    private fun AuthMethod.providerTitle(): Clause {
        return when (this) {
            AuthMethod.VK -> Clause.TextLocalisedClause(ResourceIdsFour.auth_method_vk)
            AuthMethod.GOOGLE -> Clause.TextLocalisedClause(ResourceIdsFour.auth_method_google)
            AuthMethod.FACEBOOK -> Clause.TextLocalisedClause(ResourceIdsFour.auth_method_facebook)
            AuthMethod.EMAIL -> Clause.TextLocalisedClause(ResourceIdsFour.auth_method_email)
            AuthMethod.APPLE -> Clause.TextLocalisedClause(ResourceIdsFour.auth_method_apple)
        }
    }

    /**
     * VK, Email and Apple icons are tinted by colorIcon. Google and Facebook icons are drawn
     * untinted.
     */
    private fun AuthMethod.providerIcon(): image.Image {
        return when(this) {
            AuthMethod.VK -> Image.ResourceImage(
                ResourceIdsTwo.ic_vk,
                colorId = BoxColor.ColorAttr(IconRes.colorIcon)
            )
            AuthMethod.GOOGLE -> Image.ResourceImage(ResourceIdsTwo.ic_google)
            AuthMethod.FACEBOOK -> Image.ResourceImage(ResourceIdsTwo.ic_facebook)
            AuthMethod.EMAIL -> Image.ResourceImage(ResourceIdsTwo.ic_email, colorId = BoxColor.ColorAttr(IconRes.colorIcon))
            AuthMethod.APPLE -> Image.ResourceImage(ResourceIdsTwo.ic_apple, colorId = BoxColor.ColorAttr(IconRes.colorIcon))
        }
    }

    /**
     * Centred accent-coloured link text with 32dp horizontal margins. It is placed after the
     * linkable rows only when that list is not empty.
     */
    private fun buildLinkAnotherItem(): ListItem {
        return LinkAnotherItem(
            id = ITEM_LINK_ANOTHER,
            title = Clause.TextLocalisedClause(ResourceIdsFour.link_another_social, BoxColor.ColorAttr(IconRes.colorAccent)),
            horizontalAlignment = LinkAnotherItem.HorizontalAlignment.CENTER_HORIZONTAL,
            box = Box()
                .setMarginHorizontal(Dimens.dp(32))
        )
    }
}

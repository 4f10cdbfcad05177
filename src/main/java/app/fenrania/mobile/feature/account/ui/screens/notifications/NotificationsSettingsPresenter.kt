/*
 * Turns the settings screen's domain state into a flat list of adapter items. The load state picks
 * one of three paths: placeholder boxes while loading, a single mapped error item on failure, or
 * content on success. Content is built in a fixed order: the turn-on banner (only when
 * notifications are disabled), then push channels, then email channels. Each channel section
 * filters the shared channel list by delivery type, adds a localized sub-header only when that
 * type has channels, and wraps the rows in one boxed group with 16dp horizontal margins.
 */
package app.fenrania.mobile.feature.account.ui.screens.notifications

import settings.AccountSettings
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract.UiState
import data.fold
import app.fenrania.mobile.feature.account.ui.screens.BannerModels as BannerDelegateAdapter
import app.fenrania.mobile.feature.account.ui.screens.BoxModelsById as BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowAdapters as DetailedRowAdapter
import app.fenrania.mobile.feature.account.ui.screens.SubHeaders as SubHeaderDelegate
import app.delivery.DeliveryChannel
import app.fenrania.mobile.feature.account.ui.screens.applyBoxToList
import app.ui.ext.dp
import factories.StatusItemMapper
import image.Image
import adapter.ListItem
import resources.R.drawable as Icons
import resources.R.string as Strings
import spacing.Box
import spacing.Box.BoxPosition
import spacing.BoxColor
import spacing.BoxItem
import spacing.Divider as BoxStyle
import app.text.Clause
import resources.R.drawable as DrawableResources
import app.ui.R.attr as IconRes
import s9.singletonList
import app.viewmodel.StateMapper
import app.fenrania.mobile.feature.account.ui.screens.*

class NotificationsSettingsPresenter(
    private val errorMapper: StatusItemMapper
) : StateMapper<DomainState, UiState> {

    companion object {}

    // Unpacks the load state with fold, and each branch returns the whole item list. The second
    // success argument is ignored.
    override fun invoke(state: DomainState): UiState {
        return UiState(
            items = state.accountSettings.fold(
                onLoading = {
                    buildLoadingItems()
                },
                onSuccess = { settings, _ ->
                    buildItems(settings, state.notificationsEnabled)
                },
                onError = { throwable ->
                    buildErrorItems(throwable)
                }
            )
        )
    }

    // Order here sets the on-screen order. The banner must come first so it sits above both
    // channel sections.
    private fun buildItems(accountSettings: AccountSettings, notificationsEnabled: Boolean): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // Show the "Turn on notifications" banner if notifications are disabled
        if (!notificationsEnabled) {
            items.add(buildTurnOnBanner())
        }

        // Handle push notification channels
        items.addAll(buildPushItems(accountSettings, notificationsEnabled))

        // Handle email notification channels
        items.addAll(buildEmailItems(accountSettings))

        return items
    }

    private fun buildEmailItems(accountSettings: AccountSettings): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // Channels of any other delivery type are dropped from this section.
        val emailChannels = accountSettings.notificationChannels.filter { channel ->
            channel.type == DeliveryChannel.EMAIL
        }

        // Without email channels there is no header, so an empty section shows no title.
        if (emailChannels.isNotEmpty()) {
            items += SubHeaderDelegate.SubHeaderModel(
                id = "EMAIL_NOTIFICATIONS_HEADER_ITEM_ID",
                startLabel = Clause.TextLocalisedClause(Strings.emailNotificationsHeader)
            )
        }

        // Email rows ignore the notifications enabled flag. Their switch mirrors only each
        // channel's own enabled value, and their text keeps its default colour.
        val rows = emailChannels.map { channel ->
            DetailedRowAdapter.DetailedRowItem(
                id = channel.id,
                startLabel = Clause.TextClause(channel.name),
                endItem = DetailedRowAdapter.DetailedRowItem.RowEndItem.RowEndSwitch(
                    channel.enabled
                )
            )
        }

        // Puts all email rows in one boxed group using a Single-position box with 16dp horizontal
        // margins and the Divider style, so rows read as one card.
        items += rows.applyBoxToList(
            Box(position = BoxPosition.Single()).setMarginHorizontal(dp(16)),
            BoxStyle()
        )

        return items
    }

    private fun buildErrorItems(error: Throwable): List<ListItem> {
        // Always a single item, with the throwable handed to the mapper and a box carrying 16dp
        // margins on every side.
        return singletonList(errorMapper.errorItem(error, true, Box().setMargins(dp(16))))
    }

    private fun buildLoadingItems(): List<ListItem> {
        // Produces six placeholders in a fixed layout: a push header, three push rows with IDs
        // ROW_LOADING_ITEM_ID1 to ROW_LOADING_ITEM_ID3, an email header and one email row. The
        // index from 1..3 keeps each row ID distinct.
        return listOf(BoxItemDelegate.BoxItemModel("PUSH_NOTIFICATIONS_HEADER_LOADING_ITEM_ID")) +
            (1..3).map { index ->
                BoxDelegateAdapter.BoxModel(
                    id = "ROW_LOADING_ITEM_ID$index",
                    box = Box()
                        .setMarginHorizontal(dp(20))
                        .setMarginVertical(dp(12))
                )
            } +
            BoxItemDelegate.BoxItemModel("EMAIL_NOTIFICATIONS_HEADER_LOADING_ITEM_ID") +
            BoxDelegateAdapter.BoxModel(
                id = "EMAIL_NOTIFICATIONS_ROW_LOADING_ITEM_ID",
                box = Box().setMarginHorizontal(dp(16))
            )
    }

    private fun buildPushItems(accountSettings: AccountSettings, notificationsEnabled: Boolean): List<ListItem> {
        val items = mutableListOf<ListItem>()

        val pushChannels = accountSettings.notificationChannels.filter { channel ->
            channel.type == DeliveryChannel.PUSH
        }

        if (pushChannels.isNotEmpty()) {
            items += SubHeaderDelegate.SubHeaderModel(
                id = "PUSH_NOTIFICATIONS_HEADER_ITEM_ID",
                startLabel = Clause.TextLocalisedClause(Strings.pushNotificationsHeader)
            )
        }

        // Push rows depend on the notifications enabled flag in two ways. When it is false, the
        // name takes the disabled text colour and the switch is forced off. For example, a channel
        // with enabled = true still shows its switch off while notifications are disabled.
        val rows = pushChannels.map { channel ->
            val textClause = Clause.TextClause(
                text = channel.name,
                color = if (notificationsEnabled) {
                    // A null colour leaves the label in its default style.
                    null
                } else {
                    BoxColor.ColorAttr(IconRes.disabledText)
                }
            )
            DetailedRowAdapter.DetailedRowItem(
                id = channel.id,
                startLabel = textClause,
                endItem = DetailedRowAdapter.DetailedRowItem.RowEndItem.RowEndSwitch(
                    notificationsEnabled && channel.enabled
                )
            )
        }

        // Uses the same box and divider settings as the email section, so both sections look
        // alike.
        items += rows.applyBoxToList(
            Box(position = BoxPosition.Single()).setMarginHorizontal(dp(16)),
            BoxStyle()
        )

        return items
    }

    // The icon is drawn as two layers at 48 by 48: a tinted background drawable and the tinted
    // banner icon above it. The box gives 20dp top, 8dp bottom and 16dp side margins.
    private fun buildTurnOnBanner(): BoxItem {
        return BannerDelegateAdapter.BannerModel(
            id = "TURN_ON_NOTIFICATIONS_BANNER_ITEM_ID",
            image = Image.LayeredImage(
                listOf(
                    Image.LayeredImage.Layer(
                        DrawableResources.iconBackground,
                        BoxColor.ColorAttr(IconRes.iconBackgroundTint)
                    ),
                    Image.LayeredImage.Layer(
                        Icons.bannerIcon,
                        BoxColor.ColorAttr(IconRes.iconTint),
                        14F,
                        14F,
                        14F,
                        14F
                    )
                ),
                48F,
                48F
            ),
            title = Clause.TextLocalisedClause(resId = Strings.turnOnNotificationsTitle),
            subtitle = Clause.TextLocalisedClause(resId = Strings.turnOnNotificationsSubtitle),
            endImage = Image.ResourceImage(
                imageRes = Icons.bannerEndIcon,
                color = BoxColor.ColorAttr(IconRes.bannerEndTint)
            ),
            box = Box(
                marginTop = dp(20),
                marginBottom = dp(8),
                marginLeft = dp(16),
                marginRight = dp(16),
                position = BoxPosition.Single()
            )
        )
    }
}

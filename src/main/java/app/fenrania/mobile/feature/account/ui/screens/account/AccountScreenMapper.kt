/*
 * Maps the account screen state to an effect holding a flat list of row models and the top-bar
 * menu actions. The invoke method chooses one of three layouts from the account load state: a
 * signed-in profile list, a placeholder skeleton while loading, or a signed-out list. Each layout
 * is assembled from small private builders that return one model or a list of models. Section
 * builders pass their rows through applyBoxToList with a shared in-box horizontal margin and
 * divider spacing, and each item carries a fixed string id. The class keeps no fields, so every
 * output is built fresh from the given state.
 */
package app.fenrania.mobile.feature.account.ui.screens.account

import app.account.Account
import app.banner.ui.ActionAdapter
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.fenrania.mobile.feature.account.ui.screens.RowEndItems as RowEndItem
import adapters.LoadingHeaderDelegate
import app.fenrania.mobile.feature.account.ui.screens.account.AccountProfileRows as ProfileDelegate
import app.banner.ui.SignInOptionsAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.SubHeaderDelegate
import app.fenrania.mobile.feature.account.ui.screens.account.AccountTextRows as TrackSelection
import app.fenrania.mobile.feature.account.ui.screens.account.AccountButtons as Button
import app.auth.result.AuthMethod
import data.LoadState
import ext.applyBoxToList
import app.ui.ext.combine
import app.ui.ext.dp
import image.Image
import adapter.ListItem
import resources.R.drawable as Drawables
import resources.R.string as Strings
import settings.AccountSettings
import spacing.Box
import spacing.BoxColor
import spacing.Spacing
import app.subscription.SubscriptionStatus
import app.subscription.UserSubscription
import app.text.ClickData
import app.text.Clause.TextClause
import app.text.Clause.CompositeClause as TextComposite
import app.text.TextStyle
import theme.DrawableIds
import app.ui.R.attr as IconRes

/**
 * Implements the contract's mapper as a function object, so callers apply it directly to a state
 * through invoke.
 */
internal class AccountScreenMapper : AccountContract.AccountMapper {

    /**
     * The branch depends on whether an account value exists, not on the loading flag. An account
     * that is present is shown even while isLoading is true. The skeleton therefore appears only
     * when no account value exists yet.
     */
    override fun invoke(state: AccountContract.AccountState): AccountContract.AccountEffect {
        val profileItems = if (state.account.value != null) {
            // Re-reads the value null-checked on the line above, and the assertion holds only
            // while that check guards this branch.
            val account = state.account.value!!
            // Settings are wrapped twice, so a missing outer value and a missing inner value both
            // give null here, which later drops the settings toggle.
            val accountSettings = state.settings.value?.value
            buildProfileItems(
                account = account,
                settings = accountSettings,
                subscriptions = state.subscriptions,
            )
        } else {
            // Reached only without an account value. Loading gives the skeleton, and any other
            // case, such as a finished load with no account, gives the signed-out list.
            if (state.account.isLoading) {
                buildLoadingItems()
            } else {
                buildLoggedOutItems(state.deleteInProgress)
            }
        }
        // Menu contents and menuEnabled use the same condition, so loading and signed-out states
        // get an empty, disabled menu.
        return AccountContract.AccountEffect(
            listItems = profileItems,
            menuActions = buildMenuActions(state.account.value != null),
            menuEnabled = state.account.value != null,
        )
    }

    /**
     * Items appear in a fixed order: header, then the optional premium banner, then general
     * settings, settings and about.
     */
    private fun buildProfileItems(
        account: Account,
        settings: AccountSettings?,
        subscriptions: LoadState<List<UserSubscription>>,
    ): List<ListItem> = buildList {
        // A null subscription list and an empty one both give isPremium false, but showPremium
        // also needs a loaded list. For example, [EXPIRED] shows the banner, while a null list
        // hides both the banner and the badge.
        val isPremium = subscriptions.value?.any { it.status == SubscriptionStatus.ACTIVE } ?: false
        val showPremium = subscriptions.value != null && !isPremium

        // The third argument is whether subscriptions have loaded, so no badge at all is shown
        // until the subscription status is known.
        add(buildProfileHeader(account, isPremium, subscriptions.value != null))

        if (showPremium) {
            addAll(buildPremiumBannerItems())
        }

        addAll(buildGeneralSettingsItems(settings))
        addAll(buildSettingsSection())
        addAll(buildAboutSection())
    }

    /**
     * Signed-out order is header, sign-in options, disclaimer, settings, about, and finally the
     * delete-data button.
     */
    private fun buildLoggedOutItems(deleteInProgress: Boolean) = buildList {
        add(buildSignedOutHeader())
        add(buildAuthProvidersItem())
        add(buildAuthDisclaimer())
        addAll(buildSignedOutItems())
        addAll(buildAboutSection())
        add(buildDeleteDataItem(deleteInProgress))
    }

    /**
     * Builds one header placeholder plus three sections of four items each, which makes 13 items
     * in total.
     */
    private fun buildLoadingItems() = buildList {
        add(
            LoadingHeaderDelegate.Model(
                id = "LIST_ID_PROFILE_HEADER_LOADING",
                box = Box(bottom = dp(20)),
            ),
        )
        addAll(
            (1..3).map { sectionIndex ->
                buildSubheaderLoadingItems(sectionIndex)
            }.flatten(),
        )
    }

    /**
     * The spacer id repeats in every section, while row ids join both indices. For example,
     * section 2 row 3 gives LIST_ID_ROW_LOADING_ITEM23. Because both ranges stay single-digit, row
     * ids do not collide.
     */
    private fun buildSubheaderLoadingItems(sectionIndex: Int) = buildList<ListItem> {
        add(
            BoxItemDelegate.BoxItemModel(
                id = "LIST_ID_SUBHEADER_LOADING_ITEM",
                box = Box(
                    top = dp(28),
                ),
            ),
        )
        addAll(
            (1..3).map { rowIndex ->
                BoxDelegateAdapter.BoxModel(
                    id = "LIST_ID_ROW_LOADING_ITEM$sectionIndex$rowIndex",
                    box = Box().setMarginHorizontal(dp(8)),
                )
            },
        )
    }

    private fun buildProfileHeader(account: Account, isPremium: Boolean, showBadge: Boolean): ListItem {
        // Picks the linked method whose type matches the active type, taking the first match. If
        // none matches, the header has no description.
        val authElement = account.authMethods.linked.find { it.type == account.authMethods.activeType }

        // Both badge variants are built here, but the result is attached only when showBadge is
        // true.
        val badge = if (isPremium) {
            // Joins the premium icon and label with a two-space clause between them.
            ProfileDelegate.ProfileModel.Badge(
                backgroundColor = IconRes.accent,
                badgeText = combine(
                    listOf(
                        Icon(Drawables.ic_premium),
                        TextLocalised(Strings.premium_badge, color = BoxColor.Attr(IconRes.primary)),
                    ),
                    spaceClause = TextClause("  "),
                ),
            )
        } else {
            ProfileDelegate.ProfileModel.Badge(
                backgroundColor = IconRes.primary,
                badgeText = TextLocalised(Strings.free_badge),
            )
        }

        // A photo URL is shown cropped to a circle, and without one the placeholder avatar is
        // used. The title shows the first six characters of the id plus "...", so "abcdef1234"
        // becomes "abcdef...". Ids shorter than six characters are shown whole, still followed by
        // the dots.
        return ProfileDelegate.ProfileModel(
            id = "LIST_ID_PROFILE_HEADER",
            image = account.photo?.let { photoUrl ->
                Image.UrlImage(
                    url = photoUrl,
                    transformType = Image.UrlImage.TransformType.CIRCLE,
                )
            } ?: buildDefaultAvatar(),
            title = TextLocalised(Strings.profile_title, formatArgs = listOf("${account.id.take(6)}...")),
            description = authElement?.let {
                // Email methods show only their id. Other types are prefixed with the upper-cased
                // enum constant name and a space.
                when (it.type) {
                    AuthMethod.EMAIL -> TextClause(it.id)
                    else -> TextClause("${it.type.name.uppercase()} ${it.id}")
                }
            },
            data = if (showBadge) badge else null,
            box = Box().setMarginHorizontal(dp(16)),
        )
    }

    /**
     * Returned as a one-element list so the caller can add it with addAll. The icon layer is 16 by
     * 16, offset 16 from the right and bottom edges of a 48 by 48 tinted background.
     */
    private fun buildPremiumBannerItems() = listOf(
        BannerDelegateAdapter.BannerModel(
            id = "LIST_ID_PREMIUM_BANNER",
            image = Image.LayeredImage(
                images = listOf(
                    Image.LayeredImage.Layer(
                        resId = DrawableIds.premium_banner_background,
                        color = BoxColor.Attr(IconRes.accent),
                    ),
                    Image.LayeredImage.Layer(
                        resId = Drawables.ic_premium_banner,
                        width = 16f,
                        height = 16f,
                        right = 16f,
                        bottom = 16f,
                    ),
                ),
                width = 48f,
                height = 48f,
            ),
            title = TextLocalised(Strings.premium_banner_title),
            description = TextLocalised(Strings.premium_banner_description),
            actionIcon = Image.ResourceImage(Drawables.ic_chevron_right, BoxColor.Attr(IconRes.primary)),
            box = Box(
                top = dp(28),
                bottom = dp(12),
                left = dp(16),
                right = dp(16),
                position = Box.Position.InBox(),
            ),
        ),
    )

    /**
     * The six row builders below differ only in id, string and icon, and all of them delegate to
     * buildSettingsItem.
     */
    private fun buildDownloadSettingsItem() = buildSettingsItem("LIST_ID_DOWNLOAD_SETTINGS", Strings.download_settings, Drawables.ic_download_settings)

    private fun buildDownloadsItem() = buildSettingsItem("LIST_ID_DOWNLOADS", Strings.downloads, Drawables.ic_downloads)

    private fun buildAdvancedSettingsItem() = buildSettingsItem("LIST_ID_GENERAL_ADVANCED_SETTINGS", Strings.advanced_settings, Drawables.ic_advanced_settings)

    private fun buildNotificationsItem() = buildSettingsItem("LIST_ID_GENERAL_NOTIFICATIONS", Strings.notifications, Drawables.ic_notifications)

    private fun buildAboutAppItem() = buildSettingsItem("LIST_ID_ABOUT_APP_ITEM", Strings.about_app, Drawables.ic_info)

    private fun buildRateAppItem() = buildSettingsItem("LIST_ID_RATE_APP_ITEM", Strings.rate_app, Drawables.ic_rate)

    /**
     * The row's checked flag and its end switch get the same value, so the two always agree.
     */
    private fun buildUnsafeSettingToggle(checked: Boolean) = DetailedRowAdapter.DetailedRowItem(
        id = "LIST_ID_UNSAFE_SETTING_ITEM",
        leadImage = Image.ResourceImage(Drawables.ic_unsafe, BoxColor.Attr(IconRes.primary)),
        headline = TextLocalised(Strings.unsafe_setting_title),
        end = RowEndItem.RowEndSwitch(checked = checked),
        checked = checked,
        box = Box(position = Box.Position.InBox()).setMarginHorizontal(dp(16)),
    )

    /**
     * When settings are null, takeIf yields null and listOfNotNull drops the toggle, leaving two
     * rows instead of three. The false default is therefore used only for a row that is thrown
     * away.
     */
    private fun buildGeneralSettingsItems(settings: AccountSettings?) = buildList {
        add(buildGeneralSettingsHeader())
        addAll(
            listOfNotNull(
                buildUnsafeSettingToggle(settings?.unsafeEnabled ?: false)
                    .takeIf { settings != null },
                buildNotificationsItem(),
                buildAdvancedSettingsItem(),
            ).applyBoxToList(
                box = Box(position = Box.Position.InBox())
                    .setMarginHorizontal(dp(16)),
                spacing = Spacing(showDividers = true),
            ),
        )
    }

    /**
     * The signed-out variant always shows the toggle unchecked and omits the notifications and
     * advanced rows.
     */
    private fun buildSignedOutItems() = buildList {
        add(buildGeneralSettingsHeader())
        addAll(
            listOf(
                buildUnsafeSettingToggle(false),
            ).applyBoxToList(
                box = Box(position = Box.Position.InBox())
                    .setMarginHorizontal(dp(16)),
                spacing = Spacing(showDividers = true),
            ),
        )
    }

    /**
     * The signed-in and signed-out lists both call this header builder, so both share the same id.
     */
    private fun buildGeneralSettingsHeader(): ListItem {
        return SubHeaderDelegate.SubHeaderModel(
            id = "LIST_ID_GENERAL_SETTINGS_HEADER",
            title = TextLocalised(Strings.general_settings_header),
        )
    }

    private fun buildSettingsHeader(): ListItem {
        return SubHeaderDelegate.SubHeaderModel(
            id = "LIST_ID_SETTINGS_HEADER",
            title = TextLocalised(Strings.settings_header),
        )
    }

    private fun buildAboutHeader(): ListItem {
        return SubHeaderDelegate.SubHeaderModel(
            id = "LIST_ID_ABOUT_HEADER",
            title = TextLocalised(Strings.about_header),
        )
    }

    /**
     * Shared row shape: a primary-tinted lead icon and a chevron as the end label. No box is set
     * here, because callers supply one through applyBoxToList.
     */
    private fun buildSettingsItem(id: String, stringRes: Int, iconRes: Int) = DetailedRowAdapter.DetailedRowItem(
        id = id,
        headline = TextLocalised(stringRes),
        leadImage = Image.ResourceImage(
            resId = iconRes,
            color = BoxColor.Attr(IconRes.primary),
        ),
        end = RowEndItem.RowEndLabel(
            label = Icon(
                resId = Drawables.ic_chevron_right,
                color = BoxColor.Attr(IconRes.primary),
            ),
        ),
    )

    /**
     * Two rows under the settings header, boxed and divided like the general section.
     */
    private fun buildSettingsSection() = buildList {
        add(buildSettingsHeader())
        addAll(
            listOf(
                buildDownloadsItem(),
                buildDownloadSettingsItem(),
            ).applyBoxToList(
                box = Box(position = Box.Position.InBox())
                    .setMarginHorizontal(dp(16)),
                spacing = Spacing(showDividers = true),
            ),
        )
    }

    /**
     * Adds a bottom margin of 20 to the rows' box, because this section ends both the signed-in
     * list and the about part of the signed-out list.
     */
    private fun buildAboutSection() = buildList {
        add(buildAboutHeader())
        addAll(
            listOf(
                buildRateAppItem(),
                buildAboutAppItem(),
            ).applyBoxToList(
                box = Box(
                    bottom = dp(20),
                    position = Box.Position.InBox(),
                ).setMarginHorizontal(dp(16)),
                spacing = Spacing(showDividers = true),
            ),
        )
    }

    /**
     * Reuses the signed-in header id, so the header keeps one id whichever layout is shown.
     */
    private fun buildSignedOutHeader(): ListItem {
        return ProfileDelegate.ProfileModel(
            id = "LIST_ID_PROFILE_HEADER",
            image = buildDefaultAvatar(),
            title = TextLocalised(Strings.signed_out_title),
            description = TextLocalised(Strings.signed_out_description),
            box = Box().setMarginHorizontal(dp(16)),
        )
    }

    /**
     * Used both for signed-out users and for accounts without a photo.
     */
    private fun buildDefaultAvatar(): Image = Image.LayeredImage.createBordered(
        drawableRes = Drawables.ic_avatar_placeholder,
        fillColor = BoxColor.Attr(IconRes.secondary),
        strokeColor = BoxColor.Attr(IconRes.accent),
        width = 60f,
        paddingDp = 20f,
        strokeWidth = 25f,
        rotation = 0f,
    )

    /**
     * Unlike the in-box rows, this model is positioned out of the box, with margins of 20 on the
     * top, left and right.
     */
    private fun buildAuthProvidersItem(): ListItem {
        return SignInOptionsAdapter.SignInModel(
            id = "LIST_ID_AUTH_PROVIDERS",
            box = Box(
                top = dp(20),
                right = dp(20),
                left = dp(20),
                position = Box.Position.OutOfBox(),
            ),
        )
    }

    /**
     * The button's loading state follows deleteInProgress directly from the screen state.
     */
    private fun buildDeleteDataItem(deleteInProgress: Boolean) = SingleButtonAdapter.SingleButtonModel(
        id = "LIST_ID_DELETE_DATA",
        text = TextLocalised(
            Strings.delete_data,
            color = BoxColor.Attr(IconRes.error),
        ),
        box = Box(),
        style = Button.Style.Text,
        loading = deleteInProgress,
    )

    /**
     * Four localised parts are joined by single spaces. The two linked parts carry click ids,
     * which let handlers tell the privacy policy and agreement taps apart.
     */
    private fun buildAuthDisclaimer() = TrackSelection.Item(
        id = "LIST_ID_AUTH_DISCLAIMER",
        title = TextComposite(
            listOf(
                TextLocalised(
                    resourceId = Strings.auth_disclaimer_prefix,
                    color = BoxColor.Attr(IconRes.secondary),
                ),
                TextLocalised(
                    resourceId = Strings.privacy_policy,
                    color = BoxColor.Attr(IconRes.secondary),
                    textStyle = TextStyle.Click(
                        clickData = ClickData(id = "POLICY_PRIVACY_LINK_ID"),
                        underlined = true,
                    ),
                ),
                TextLocalised(
                    resourceId = Strings.auth_disclaimer_and,
                    color = BoxColor.Attr(IconRes.secondary),
                ),
                TextLocalised(
                    resourceId = Strings.user_agreement,
                    color = BoxColor.Attr(IconRes.secondary),
                    textStyle = TextStyle.Click(
                        clickData = ClickData(id = "POLICY_AGREEMENT_LINK_ID"),
                        underlined = true,
                    ),
                ),
            ),
            TextClause(" "),
        ),
        backgroundImage = IconRes.background,
        alignment = TrackSelection.Item.Alignment.CENTER_HORIZONTAL,
        textBox = Box(
            top = dp(8),
        ).setMarginHorizontal(dp(42)),
    )

    /**
     * Builds a one-action list. When enabled is false, takeIf yields null and orEmpty turns it
     * into an empty list.
     */
    private fun buildMenuActions(enabled: Boolean) = listOfNotNull(
        ActionAdapter.ActionItemModel(
            id = "LIST_ID_MENU_ACTION_CHANGE",
            action = ActionAdapter.ActionItemModel.Action.TextAction(
                text = TextLocalised(Strings.menu_action_change),
            ),
        ),
    ).takeIf { enabled }.orEmpty()

    companion object
}

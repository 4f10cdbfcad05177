/*
 * Builds the configurations for three bottom dialogs of the player: the overflow menu, the
 * playback speed picker and the sleep timer picker. Each public method turns its input into a list
 * of row models and wraps it in a BottomDialog.Configuration whose id and tag are the same
 * companion constant. The two pickers put a centered header row first and style every row through
 * createBox, so the selected entry gets a highlighted background and a check icon. Menu rows hold
 * a MenuItem as their item, while picker rows hold the raw speed or SleepTimerOption. Nothing is
 * kept between calls; each call builds a fresh list.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.audio.AudioItem
import app.fenrania.mobile.feature.player.ui.player.PlayerDialogRows as BoxRowDelegate
import app.fenrania.mobile.feature.player.ui.player.PlayerTextRows as TrackSelection
import app.ui.ext.Dimens
import download.model.DownloadRequest
import download.model.DownloadState
import app.fenrania.mobile.feature.player.ui.player.PlayerDialogImages as Image
import java.math.BigDecimal
import app.player.state.Selectable
import app.player.state.SleepTimerOption
import adapter.ListItem
import resources.R
import spacing.Box
import spacing.BoxColor
import app.text.Clause
import app.ui.R.attr as IconRes

class PlayerDialogFactory {

    /**
     * The menu always has eight rows in this fixed order. Only the mark-as-listened row and the
     * download row change with the inputs; the other six are constant.
     */
    fun createPlayerMenuDialog(
        audioItem: AudioItem?,
        downloadState: DownloadState
    ): BottomDialog.Configuration {
        val items = listOf(
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_RATE",
                item = MenuItem.RATE,
                leadingText = Clause.ResourceClause(R.string.bottom_dialog_item_rate_title),
                leadingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_star_empty_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_SHARE",
                item = MenuItem.SHARE,
                leadingText = Clause.ResourceClause(R.string.bottom_dialog_item_share_title),
                leadingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_share_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_INFORMATION",
                item = MenuItem.INFORMATION,
                leadingText = Clause.ResourceClause(R.string.label_information),
                leadingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_info_outline_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_READER_VERSION",
                item = MenuItem.READER_VERSION,
                leadingText = Clause.ResourceClause(R.string.label_reader_version),
                leadingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_narrator_112,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_STORY_PAGE",
                item = MenuItem.STORY_PAGE,
                leadingText = Clause.ResourceClause(R.string.bottom_dialog_item_landing_page_title),
                leadingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_description_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_MARK_AS_LISTENED",
                item = MenuItem.MARK_AS_LISTENED,
                leadingText = when (audioItem?.isListened()) {
                    // The label names the toggle action, not the current status. An item already
                    // listened to offers "mark as not listened", and a null audioItem is treated
                    // the same as one not yet listened to.
                    true -> Clause.ResourceClause(R.string.bottom_dialog_item_mark_as_not_listened_title)
                    false, null -> Clause.ResourceClause(R.string.bottom_dialog_item_mark_as_listened_title)
                },
                leadingIcon = Image.ResourceImage(
                    imageRes = when (audioItem?.isListened()) {
                        // The icon follows the same branch as the label above: a filled check for
                        // a listened item, an outlined one otherwise, including when audioItem is
                        // null.
                        true -> R.drawable.ic_check_circle_24px
                        false, null -> R.drawable.ic_check_circle_outlined_24px
                    },
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_DOWNLOAD",
                item = MenuItem.DOWNLOAD,
                leadingText = downloadState.createDownloadText(),
                leadingIcon = Image.ResourceImage(
                    imageRes = downloadState.createDownloadIcon(),
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            ),
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = "LIST_ID_REPORT_ISSUE",
                item = MenuItem.REPORT_ISSUE,
                leadingText = Clause.ResourceClause(R.string.bottom_dialog_item_report_title),
                leadingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_bug_report_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                )
            )
        )


        // Only this dialog sets wrapContent; the two picker dialogs leave it at the
        // Configuration's default.
        return BottomDialog.Configuration(
            id = PLAYER_MENU_DIALOG,
            items = items,
            wrapContent = true,
            tag = PLAYER_MENU_DIALOG
        )
    }

    /**
     * Rows keep the order of speeds. Each identifier comes from Double.toString, so two equal
     * speeds would share one identifier. BigDecimal.valueOf with stripTrailingZeros and
     * toPlainString gives short labels without exponent notation: 1.0 becomes "1x", 1.25 stays
     * "1.25x", and 10.0 becomes "10x" rather than "1E+1x".
     */
    fun createPlaybackSpeedDialog(
        speeds: List<Selectable<Double>>
    ): BottomDialog.Configuration {
        // A one-element list, so the header can be joined to the rows with plus.
        val header = listOf(createPlaybackSpeedHeader())

        // trailingIcon is null for unselected rows because takeIf drops it, so only selected
        // speeds show the check mark.
        val items = speeds.map { value ->
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = value.item.toString(),
                item = value.item,
                leadingText = Clause.TextClause(
                    BigDecimal.valueOf(value.item).stripTrailingZeros().toPlainString() + "x"
                ),
                trailingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_done_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                ).takeIf { value.selected },
                isSelected = value.selected,
                box = createBox(value.selected)
            )
        }

        // The header comes first, so the list holds one element more than speeds.
        return BottomDialog.Configuration(
            id = PLAYER_PLAYBACK_SPEED_DIALOG,
            items = header + items,
            tag = PLAYER_PLAYBACK_SPEED_DIALOG
        )
    }

    /**
     * Identifiers come from the enum name, so each option has its own. Rows keep the order of
     * durations, and labels come from createSleepTimerText.
     */
    fun createSleepTimerDialog(
        durations: List<Selectable<SleepTimerOption>>
    ): BottomDialog.Configuration {
        val header = listOf(createSleepTimerHeader())

        // Uses the same check-icon and createBox styling as the speed rows, so selection looks
        // alike in both pickers.
        val items = durations.map { value ->
            BoxRowDelegate.BoxRowModel(
                listElementIdentifier = value.item.name,
                item = value.item,
                leadingText = createSleepTimerText(value.item),
                trailingIcon = Image.ResourceImage(
                    imageRes = R.drawable.ic_done_24px,
                    tint = BoxColor.ColorAttr(IconRes.iconTint)
                ).takeIf { value.selected },
                isSelected = value.selected,
                box = createBox(value.selected)
            )
        }

        return BottomDialog.Configuration(
            id = PLAYER_SLEEP_TIMER_DIALOG,
            items = header + items,
            tag = PLAYER_SLEEP_TIMER_DIALOG
        )
    }

    /**
     * Gives 8 of inner padding at the start and end and 12 at the top and bottom, then adds a 16
     * horizontal margin. A selected row is drawn as a single highlighted box; an unselected row
     * sits outside any box. overrideBackground is set in both cases.
     */
    private fun createBox(selected: Boolean): Box {
        return Box(
            paddingStart = Dimens.Dimen(8),
            paddingEnd = Dimens.Dimen(8),
            paddingTop = Dimens.Dimen(12),
            paddingBottom = Dimens.Dimen(12),
            position = when (selected) {
                true -> Box.BoxPosition.Single(backgroundHighlighting = true)
                false -> Box.BoxPosition.OutOfBox()
            },
            overrideBackground = true
        ).withMarginHorizontal(Dimens.Dimen(16))
    }

    /**
     * Same layout as the sleep timer header apart from the identifier and title: a drag handle
     * icon, a centered title tinted with the icon color, and a bottom margin of 28 that separates
     * it from the first row.
     */
    private fun createPlaybackSpeedHeader(): ListItem {
        return TrackSelection.Header(
            listElementIdentifier = "LIST_ID_PLAYBACK_SPEED_HEADER",
            title = Clause.ResourceClause(
                R.string.bottom_dialog_speed_title,
                textColor = BoxColor.ColorAttr(IconRes.iconTint)
            ),
            icon = IconRes.dragHandle,
            alignment = TrackSelection.Header.Alignment.CENTER_HORIZONTAL,
            padding = Box(marginBottom = Dimens.Dimen(28))
        )
    }

    /**
     * Same layout as the playback speed header apart from the identifier and title.
     */
    private fun createSleepTimerHeader(): ListItem {
        return TrackSelection.Header(
            listElementIdentifier = "LIST_ID_SLEEP_TIMER_HEADER",
            title = Clause.ResourceClause(
                R.string.bottom_dialog_sleep_timer_title,
                textColor = BoxColor.ColorAttr(IconRes.iconTint)
            ),
            icon = IconRes.dragHandle,
            alignment = TrackSelection.Header.Alignment.CENTER_HORIZONTAL,
            padding = Box(marginBottom = Dimens.Dimen(28))
        )
    }

    /**
     * Completed is the only state with its own icon; every other state shares the offline download
     * icon.
     */
    private fun DownloadState.createDownloadIcon() =
        if (this is DownloadState.Completed) R.drawable.ic_arrow_circle_down_24px
        else R.drawable.ic_download_for_offline_24px

    /**
     * There is no else branch, so each DownloadState subtype must be listed. Downloading, Paused
     * and Pending share the in-progress label. Idle, Failed and Cancelled show the plain download
     * title, so a failed or cancelled download is offered again as a new download.
     */
    private fun DownloadState.createDownloadText() = when (this) {
        is DownloadState.Completed -> Clause.ResourceClause(R.string.bottom_dialog_item_downloaded_title)
        is DownloadState.Downloading -> Clause.ResourceClause(R.string.label_in_progress)
        is DownloadState.Paused -> Clause.ResourceClause(R.string.label_in_progress)
        is DownloadState.Pending -> Clause.ResourceClause(R.string.label_in_progress)
        is DownloadState.Idle -> Clause.ResourceClause(R.string.bottom_dialog_item_download_title)
        is DownloadState.Failed -> Clause.ResourceClause(R.string.bottom_dialog_item_download_title)
        is DownloadState.Cancelled -> Clause.ResourceClause(R.string.bottom_dialog_item_download_title)
    }

    /**
     * Exhaustive over SleepTimerOption without an else branch, so a new option will not compile
     * until it gets a label here. Each option maps to its own string.
     */
    private fun createSleepTimerText(option: SleepTimerOption) = when (option) {
        SleepTimerOption.OFF -> Clause.ResourceClause(R.string.player_sleep_timer_off)
        SleepTimerOption.THIRTY_MIN -> Clause.ResourceClause(R.string.player_sleep_timer_thirty_minutes)
        SleepTimerOption.FORTY_FIVE_MIN -> Clause.ResourceClause(R.string.player_sleep_timer_forty_five_minutes)
        SleepTimerOption.HOUR -> Clause.ResourceClause(R.string.player_sleep_timer_one_hour)
        SleepTimerOption.UNTIL_END -> Clause.ResourceClause(R.string.player_sleep_timer_until_end)
    }

    /**
     * Player commands for the download and legal-info flows; this class never creates them.
     * DownloadStarted carries the full DownloadRequest, while the other download events carry only
     * a trackId.
     */
    sealed class MenuEvent : PlayerContract.Command {
        data class DownloadStarted(val track: DownloadRequest) : MenuEvent()
        data class DownloadRemoved(val trackId: String) : MenuEvent()
        data class DownloadCancelled(val trackId: String) : MenuEvent()
        data class ShowLegalInfo(val storyId: String) : MenuEvent()
        data class DownloadFailed(val trackId: String) : MenuEvent()
    }

    /** A pressed row of the player's menu dialog. */
    interface Action : PlayerContract.Action

    /**
     * Each value is the item of exactly one row in createPlayerMenuDialog. The order of the rows
     * comes from that list, not from the order declared here.
     */
    enum class MenuItem : Action {
        READER_VERSION,
        STORY_PAGE,
        DOWNLOAD,
        MARK_AS_LISTENED,
        RATE,
        SHARE,
        INFORMATION,
        REPORT_ISSUE
    }

    /**
     * Each constant serves as both the id and the tag of its dialog.
     */
    companion object {
        private const val PLAYER_MENU_DIALOG = "PlayerMenuDialog"
        private const val PLAYER_PLAYBACK_SPEED_DIALOG = "PlayerPlaybackSpeedDialog"
        private const val PLAYER_SLEEP_TIMER_DIALOG = "PlayerSleepTimerDialog"
    }
}

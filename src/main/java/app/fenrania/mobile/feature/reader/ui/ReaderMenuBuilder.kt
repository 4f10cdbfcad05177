/*
 * Builds the BottomDialog configurations for the reader's overflow menu and its text settings
 * sheet. createMenuDialog returns four fixed rows, and its read toggle follows the TrackText's
 * isRead flag. createSettingsDialog combines a font section with step buttons and font options,
 * and a color section of preset swatches, all derived from the ReaderPresets and
 * CurrentReaderSettings passed in. Private helpers turn each preset or step into a list model with
 * a state: the current choice is ENABLED, a choice unavailable to the user is DISABLED and the
 * rest are DEFAULT. The class keeps no state, so each call rebuilds every list from its arguments.
 */
package app.fenrania.mobile.feature.reader.ui

import app.fenrania.mobile.feature.reader.ui.ReaderBoxRow as BoxRowModel
import app.banner.ui.FontItemAdapter as FontSizeAdapter
import app.fenrania.mobile.feature.reader.ui.ReaderSelector as SelectorModel
import app.fenrania.mobile.feature.reader.ui.ReaderSelector.SelectorModelActions
import app.banner.ui.StepperAdapter
import app.fenrania.mobile.feature.reader.ui.ReaderStepper as StepperItem
import app.banner.ui.TrackListAdapter
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.ui.R.attr as IconRes
import app.fenrania.mobile.feature.reader.ui.ReaderImage as Image
import adapter.ListItem
import app.reader.presets.ReaderPresets
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.reader.CurrentReaderSettings
import spacing.Box
import app.fenrania.mobile.feature.reader.ui.ReaderBoxColor as BoxColor
import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.Preset
import app.text.Clause
import track.TrackText
import app.ui.ext.Dimens
import app.fenrania.mobile.feature.feed.ui.Resource

class ReaderMenuBuilder {
    /**
     * Selection takes priority over availability. For example, isPremium=false with
     * isSelected=true gives ENABLED, isPremium=false with isSelected=false gives DISABLED, and
     * isPremium=true with isSelected=false gives DEFAULT.
     */
    private fun presetOption(
        isPremium: Boolean,
        isSelected: Boolean,
    ): TrackListAdapter.ItemState = when {
        isSelected -> TrackListAdapter.ItemState.ENABLED

        !isPremium -> TrackListAdapter.ItemState.DISABLED

        else -> TrackListAdapter.ItemState.DEFAULT
    }

    /**
     * Maps each color preset, in the given order, to a swatch whose list id is LIST_ID_COLOR plus
     * its position, so the third preset gets LIST_ID_COLOR2. A preset counts as selected when its
     * background color equals the current one, so two presets with the same color both show
     * ENABLED. A LockedPreset is passed as not premium and shows DISABLED unless it is selected.
     * An empty preset list yields no swatches.
     */
    private fun colorOptions(
        readerSettings: CurrentReaderSettings,
        colorStyles: List<Preset>,
    ): List<ListItem> =
        colorStyles.mapIndexed { index: Int, preset ->
            TrackListAdapter.Model(
                listId = "$LIST_ID_COLOR$index",
                track = preset,
                itemState = presetOption(
                    preset !is Preset.LockedPreset,
                    preset.backgroundColor == readerSettings.backgroundColor,
                ),
                icon = BoxColor.HexColor(preset.backgroundColor),
                spacing = Box(
                    marginRight = Dimens.dp(12),
                ),
            )
        }

    /**
     * Selection compares references (===), so a step counts as selected only when it is the same
     * instance the settings hold; an equal but separate object falls through to the premium check.
     * Non-premium users see every unselected step as DISABLED.
     */
    private fun fontOption(
        isPremium: Boolean,
        fontStyle: FontSizeStep,
        selectedFont: FontSizeStep,
    ): FontSizeAdapter.ItemState = when {
        selectedFont === fontStyle ->
            FontSizeAdapter.ItemState.ENABLED

        !isPremium ->
            FontSizeAdapter.ItemState.DISABLED

        else ->
            FontSizeAdapter.ItemState.DEFAULT
    }

    /**
     * Keeps only the text styles whose size equals the current size, so the row offers the
     * different families at that size; at size 3 only size-3 steps appear. Indexes and list ids
     * (LIST_ID_FONT0, LIST_ID_FONT1 and so on) count positions in this filtered list.
     */
    private fun fontOptions(
        readerPresets: ReaderPresets,
        readerSettings: CurrentReaderSettings,
    ): List<ListItem> =
        readerPresets
            .textStyles
            .filter { it.size == readerSettings.textStyle.size }
            .mapIndexed { index, setting ->
                val fontState = fontOption(
                    isPremium = readerPresets.premiumFeaturesAvailable,
                    fontStyle = setting,
                    selectedFont = readerSettings.textStyle,
                )

                val paddingRight =
                    if (index == readerPresets.textStyles.size - 1) {
                        Dimens.dp(0)
                    } else {
                        Dimens.dp(8)
                    }

                // Only the selected option gets a Single box position on top of its right margin,
                // and every other option carries the margin alone.
                val spacing = when (fontState) {
                    FontSizeAdapter.ItemState.ENABLED ->
                        Box(
                            marginRight = paddingRight,
                            position = Box.BoxPosition.Single(),
                        )

                    else -> Box(marginRight = paddingRight)
                }

                // The label comes from the step's string resource, and the option is drawn in the
                // step's own font family.
                FontSizeAdapter.Model(
                    listId = "$LIST_ID_FONT$index",
                    description = Clause.Resource(setting.labelRes),
                    state = fontState,
                    fontFamily = setting.fontFamily,
                    box = spacing,
                )
            }

    /**
     * Maps the result of a step check to a stepper button state, creating a new state object on
     * every call.
     */
    private fun fontButtonStyle(enabled: Boolean): StepperAdapter.StepperState =
        if (enabled) {
            StepperAdapter.StepperState.Default()
        } else {
            StepperAdapter.StepperState.Disabled()
        }

    /**
     * Non-premium always gets an enabled button. For premium the result is true only when a step
     * exists one size smaller in the same family. For example, at size 3 it looks up size 2 and
     * returns true if size 2 exists.
     */
    private fun canDecreaseFont(
        isPremium: Boolean,
        readerSettings: CurrentReaderSettings,
    ): Boolean {
        if (!isPremium) return true

        val newFontSize = readerSettings.textStyle.size - 1

        val newFontStyle =
            FontSizeStep.find(
                newFontSize,
                readerSettings.textStyle.fontFamily,
            )

        return newFontStyle != null
    }

    /**
     * Mirrors canDecreaseFont one size up. For premium it returns true only when FontSizeStep.find
     * gives a step for size + 1 in the current family.
     */
    private fun canIncreaseFont(
        isPremium: Boolean,
        readerSettings: CurrentReaderSettings,
    ): Boolean {
        if (!isPremium) return true

        val newFontSize = readerSettings.textStyle.size + 1

        val newFontStyle =
            FontSizeStep.find(
                newFontSize,
                readerSettings.textStyle.fontFamily,
            )

        return newFontStyle != null
    }

    /**
     * Builds the overflow menu in a fixed order: read toggle, rate, share, report issue. The same
     * id serves as both dialogTag and resultKey, and each row carries a ReaderMenuAction as its
     * model.
     */
    fun createMenuDialog(
        trackText: TrackText,
    ) =
        BottomDialog.Configuration(
            dialogTag = READER_MENU_DIALOG_ID,
            items =
                listOf(
                    BoxRowModel(
                        listId = LIST_ID_ACTION_MARK_AS_READ,
                        model = ReaderContract.ReaderMenuAction.MARK_AS_READ,
                        title =
                            if (trackText.isRead) {
                                Clause.Resource(ResourceIdsFour.markAsUnreadText)
                            } else {
                                Clause.Resource(ResourceIdsFour.markAsReadText)
                            },
                        icon =
                            Image.Resource(
                                if (trackText.isRead) {
                                    ResourceIdsTwo.markAsUnreadIcon
                                } else {
                                    ResourceIdsTwo.markAsReadIcon
                                },
                                BoxColor.Resource(IconRes.iconTint),
                            ),
                    ),
                    BoxRowModel(
                        listId = LIST_ID_ACTION_RATE,
                        model = ReaderContract.ReaderMenuAction.RATE,
                        title = Clause.Resource(ResourceIdsFour.bottom_dialog_item_rate_title),
                        icon = Image.Resource(ResourceIdsTwo.rateIcon, BoxColor.Resource(IconRes.iconTint)),
                    ),
                    BoxRowModel(
                        listId = LIST_ID_ACTION_SHARE,
                        model = ReaderContract.ReaderMenuAction.SHARE,
                        title = Clause.Resource(ResourceIdsFour.shareText),
                        icon = Image.Resource(ResourceIdsTwo.shareIcon, BoxColor.Resource(IconRes.iconTint)),
                    ),
                    BoxRowModel(
                        listId = LIST_ID_ACTION_REPORT_ISSUE,
                        model = ReaderContract.ReaderMenuAction.REPORT_ISSUE,
                        title =
                            Clause.Resource(ResourceIdsFour.reportIssueText),
                        icon =
                            Image.Resource(
                                ResourceIdsTwo.reportIcon,
                                BoxColor.Resource(IconRes.iconTint),
                            ),
                    ),
                ),
            actMultiSelect = true,
            resultKey = READER_MENU_DIALOG_ID,
        )

    /**
     * Builds the settings sheet with two selector sections. The font section shows the decrease
     * and increase steppers on the right and the size-matched font options below, and the color
     * section holds the preset swatches. Unlike createMenuDialog, it sets no resultKey.
     */
    fun createSettingsDialog(
        readerPresets: ReaderPresets,
        currentReaderSettings: CurrentReaderSettings,
    ) =
        BottomDialog.Configuration(
            dialogTag = READER_SETTINGS_DIALOG_ID,
            items =
                listOf(
                    SelectorModel(
                        listId = LIST_ID_SETTINGS_FONT_HEADER,
                        title = Clause.Resource(ResourceIdsFour.fontHeaderText),
                        rightActionItem =
                            SelectorModelActions(
                                listOf(
                                    StepperItem(
                                        listId = LIST_ID_FONT_DOWN_ACTION,
                                        icon = Image.Resource(ResourceIdsTwo.fontDownIcon),
                                        state =
                                            fontButtonStyle(
                                                canDecreaseFont(
                                                    isPremium = readerPresets.premiumFeaturesAvailable,
                                                    readerSettings = currentReaderSettings,
                                                ),
                                            ),
                                        spacing = Box(marginRight = Dimens.dp(10)),
                                    ),
                                    StepperItem(
                                        listId = LIST_ID_FONT_UP_ACTION,
                                        icon = Image.Resource(ResourceIdsTwo.fontUpIcon),
                                        state =
                                            fontButtonStyle(
                                                canIncreaseFont(
                                                    isPremium = readerPresets.premiumFeaturesAvailable,
                                                    readerSettings = currentReaderSettings,
                                                ),
                                            ),
                                    ),
                                ),
                            ),
                        mainItems =
                            SelectorModel.MainItems(
                                items =
                                    fontOptions(
                                        readerPresets = readerPresets,
                                        readerSettings = currentReaderSettings,
                                    ),
                            ),
                        spacing =
                            Box(
                                marginLeft = Dimens.dp(20),
                                marginRight = Dimens.dp(20),
                            ),
                    ),
                    SelectorModel(
                        listId = LIST_ID_SETTINGS_COLOR_HEADER,
                        title = Clause.Resource(ResourceIdsFour.colorHeaderText),
                        mainItems =
                            SelectorModel.MainItems(
                                items =
                                    colorOptions(
                                        readerSettings = currentReaderSettings,
                                        colorStyles = readerPresets.colorStyles,
                                    ),
                            ),
                        spacing =
                            Box(
                                marginTop = Dimens.dp(28),
                                marginLeft = Dimens.dp(20),
                                marginRight = Dimens.dp(20),
                            ),
                    ),
                ),
            actMultiSelect = true,
        )

    /**
     * LIST_ID_FONT and LIST_ID_COLOR are prefixes with a position appended, and the other ids are
     * used as they are.
     */
    companion object {
        private const val READER_MENU_DIALOG_ID = "ReaderMenuDialog"
        private const val READER_SETTINGS_DIALOG_ID = "READER_SETTINGS_DIALOG_ID"
        private const val LIST_ID_COLOR = "LIST_ID_COLOR"
        private const val LIST_ID_FONT = "LIST_ID_FONT"
        // These two values must stay equal to the string literals in ReaderFontActionCollector,
        // which does not refer to these private constants.
        private const val LIST_ID_FONT_DOWN_ACTION = "LIST_ID_FONT_DOWN_ACTION"
        private const val LIST_ID_FONT_UP_ACTION = "LIST_ID_FONT_UP_ACTION"
        private const val LIST_ID_SETTINGS_FONT_HEADER = "LIST_ID_SETTINGS_FONT_HEADER"
        private const val LIST_ID_SETTINGS_COLOR_HEADER = "LIST_ID_SETTINGS_COLOR_HEADER"
        private const val LIST_ID_ACTION_MARK_AS_READ = "LIST_ID_ACTION_MARK_AS_READ"
        private const val LIST_ID_ACTION_RATE = "LIST_ID_ACTION_RATE"
        private const val LIST_ID_ACTION_SHARE = "LIST_ID_ACTION_SHARE"
        private const val LIST_ID_ACTION_REPORT_ISSUE = "LIST_ID_ACTION_REPORT_ISSUE"
    }
}

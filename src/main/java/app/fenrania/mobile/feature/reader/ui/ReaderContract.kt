/*
 * Defines the reader screen's contract: the domain state it holds, the UI state a mapper derives
 * from it, the user actions and effect the screen exchanges, and a factory for opening the screen.
 * ReaderViewModel is the StateMapper that turns DomainState into State and also supplies the
 * bottom tabs. ReaderAction values carry the track, tab id, menu choice, preset, font or rating
 * that each action needs.
 */
package app.fenrania.mobile.feature.reader.ui

import app.banner.ui.ActionAdapter.ActionItemModel
import app.banner.ui.FontItemAdapter as FontSelector
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.framework.uikit.components.views.BottomTabBar
import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.HexColor
import app.fenrania.presets.Preset
import app.navigation.fragment.FragmentDestination
import app.reader.presets.ReaderPresets
import adapter.ListItem
import app.reader.CurrentReaderSettings
import app.story.model.Story
import track.TrackText
import app.ui.ext.withConfiguration
import app.viewmodel.StateMapper

interface ReaderContract {

    /**
     * Track and story are nullable and presets has no default; only currentReaderSettings falls
     * back, to the normal Manrope text step with fixed background and text colors.
     */
    data class DomainState(
        val track: TrackText?,
        val story: Story?,
        val currentReaderSettings: CurrentReaderSettings = CurrentReaderSettings(
            textStyle = FontSizeStep.NORMAL_MANROPE,
            backgroundColor = HexColor("#121212"),
            textColor = HexColor("#BCBCBC")
        ),
        val readerPresets: ReaderPresets?
    )

    /**
     * The mapper always fills backgroundColor from the settings, so it is non-null whenever State
     * comes from ReaderStateMapper.
     */
    data class State(
        val items: List<ListItem>,
        val menuItems: List<ActionItemModel>,
        val backgroundColor: HexColor?,
    )

    sealed class ReaderAction {

        data object NavigationIconClick : ReaderAction()
        data object MenuFavoriteActionClick : ReaderAction()
        data object MenuMoreActionClick : ReaderAction()
        data class ReaderHeaderClick(val track: TrackText) : ReaderAction()
        data class BottomTabActionClick(val id: String) : ReaderAction()
        data class MoreMenuActionClick(val action: ReaderMenuAction) : ReaderAction()
        data object PageEndReached : ReaderAction()
        data object IncreaseTextSizeClicked : ReaderAction()
        data object DecreaseTextSizeClicked : ReaderAction()
        data class ColorPresetSelected(val preset: Preset) : ReaderAction()
        data class ChangeFontClicked(val fontFamily: FontSelector.FontFamily) : ReaderAction()
        data class ReaderRatingChanged(val rating: Int) : ReaderAction()

    }

    /**
     * Carries one flag, colorChanged.
     */
    data class Effect(
        val colorChanged: Boolean,
    )

    /**
     * Each value is carried by MoreMenuActionClick.
     */
    enum class ReaderMenuAction {
        MARK_AS_READ,
        RATE,
        SHARE,
        REPORT_ISSUE;
    }

    /**
     * Besides mapping DomainState to State, implementers provide the bottom tab items shown under
     * the reader.
     */
    interface ReaderViewModel : StateMapper<DomainState, State> {
        fun getTabs(): List<BottomTabBar.BottomTabItem>
    }

    companion object {
        /**
         * Registers the screen under the fixed key "KEY_READER_SCREEN" and builds a fresh
         * ReaderFragment with the destination configuration attached on each creation.
         */
        fun createScreen(configuration: ReaderDestination.Configuration): FragmentDestination =
            FragmentDestination.create("KEY_READER_SCREEN") {
                ReaderFragment().withConfiguration(configuration)
            }
    }

}

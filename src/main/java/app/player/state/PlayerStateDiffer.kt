/*
 * Compares two successive UiState snapshots field by field and reports what changed as a
 * UiStatePayload of boolean flags, so a consumer can refresh only those parts. With no earlier
 * state there is nothing to compare, and the result is null instead of a payload.
 */
package app.player.state

import common.Differ

class PlayerStateDiffer : Differ<UiStatePayload?, UiState> {
    /**
     * old?.let makes the whole result null when there is no previous state; otherwise each flag is
     * a plain inequality check based on equals.
     */
    override fun diff(old: UiState?, newState: UiState): UiStatePayload? = old?.let { previous ->
        // A position change is reported only when the current item itself differs
        val sameCurrentItem = previous.viewPagerItems.getOrNull(previous.currentItemPosition) ==
            newState.viewPagerItems.getOrNull(newState.currentItemPosition)
        // Example: if an item is inserted before the current one, the index moves from 2 to 3 but
        // both indices point at the same item, so this flag stays false; getOrNull maps -1 or an
        // index past the end to null, and two nulls count as the same item.
        UiStatePayload(
            currentItemPositionChanged = previous.currentItemPosition != newState.currentItemPosition
                    && !sameCurrentItem,
            viewPagerItemsChanged = previous.viewPagerItems != newState.viewPagerItems,
            titleChanged = previous.title != newState.title,
            descriptionsChanged = previous.descriptions != newState.descriptions,
            playStateChanged = previous.playState != newState.playState,
            isFavoriteChanged = previous.isFavorite != newState.isFavorite,
            menuItemsChanged = previous.menuItems != newState.menuItems,
            miniPlayerImageChanged = previous.miniPlayerImage != newState.miniPlayerImage,
            playProgressChanged = previous.playProgress != newState.playProgress,
            playbackSpeedChanged = previous.playbackSpeed != newState.playbackSpeed,
            sleepTimerEnabledChanged = previous.sleepTimerEnabled != newState.sleepTimerEnabled,
            timerEndTextChanged = previous.timerEndText != newState.timerEndText,
            timerStartTextChanged = previous.timerStartText != newState.timerStartText,
            downloadChanged = previous.downloadState != newState.downloadState,
            premiumChanged = previous.premium != newState.premium
        )
    }
}

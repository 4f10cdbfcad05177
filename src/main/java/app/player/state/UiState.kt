/*
 * Immutable state for the player screen. Texts are given as Clause values, menu and pager entries
 * as adapter models, and it also holds progress, play state, download status and a premium flag.
 */
package app.player.state

import app.banner.ui.ActionAdapter
import app.banner.ui.PlayerTrackAdapter
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.text.Clause
import image.Image
import player.progress.PlayerProgress

/**
 * Title, descriptions and mini player image are nullable, so the screen must handle their absence.
 * Speed and timer texts are never null, and each list may be empty.
 */
data class UiState(
    val currentItemPosition: Int,
    val descriptions: List<Clause>?,
    val isFavorite: Boolean,
    val menuItems: List<ActionAdapter.ActionItemModel>,
    val miniPlayerImage: Image?,
    val playProgress: PlayerProgress,
    val playState: PlayerControls.PlayState,
    val playbackSpeed: Clause,
    val sleepTimerEnabled: Boolean,
    val title: Clause?,
    val timerStartText: Clause,
    val timerEndText: Clause,
    val viewPagerItems: List<PlayerTrackAdapter.PlayerTrackModel>,
    val downloadState: DownloadState,
    val premium: Boolean,
)

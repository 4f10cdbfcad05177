/*
 * Immutable snapshot of player data: playlist, progress, play state, speed choices, sleep timer,
 * display mode, download states keyed by string, and a premium flag.
 */
package app.player.state

import app.audio.AudioPlaylist
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.story.model.StoryTracks
import download.model.DownloadState
import player.progress.PlayerProgress

/**
 * Speeds are Selectable entries, and the chosen speed is the one flagged selected. The playlist
 * and the active item's tracks are nullable, so either may be absent.
 */
data class DomainState(
    val playlist: AudioPlaylist?,
    val playbackProgress: PlayerProgress,
    val playbackState: PlayerControls.PlayState,
    val playbackSpeeds: List<Selectable<Double>>,
    val sleepTimerDuration: SleepTimerOption,
    val durationDisplayMode: ProgressMode,
    val downloadsState: Map<String, DownloadState>,
    val isPremiumUser: Boolean,
    val activeAudioItemTracks: StoryTracks?,
)

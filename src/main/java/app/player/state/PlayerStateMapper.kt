/*
 * Turns the player's DomainState into the UiState the screen renders. Playlist items become pager
 * cards. The current item supplies the title, author lines, mini-player image, favourite flag and
 * download state, and playback progress becomes the elapsed and end time labels. Each private
 * helper derives one field, and invoke calls all of them on every call. A missing playlist or
 * current item falls back to index -1, an empty card list, null or false.
 */
package app.player.state

import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.banner.ui.ActionAdapter
import app.banner.ui.PlayerTrackAdapter
import app.fenrania.mobile.feature.player.ui.DownloadState
import app.fenrania.mobile.feature.player.ui.stateOf
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.story.model.StoryTracks
import app.text.Clause
import app.text.Clause.DurationClause
import app.text.Clause.DurationClause.DurationFormat
import app.text.Clause.TextClause
import app.ui.ext.Dimens
import app.ui.ext.combine
import s9.lazyNone
import download.model.DownloadStatus
import image.Image
import java.math.BigDecimal
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import spacing.BoxColor
import app.ui.R.attr as IconRes
import transforms.TransformTypes

internal class PlayerStateMapper : PlayerUiSource {
    companion object

    /**
     * Obtained through lazyNone with MoreMenuProvider.instance as the factory, then passed
     * unchanged into each UiState.
     */
    private val moreMenuItems: List<ActionAdapter.ActionItemModel> by lazyNone(MoreMenuProvider.instance)

    /**
     * Speed comes from the first option marked selected; if none is selected, 1.0 is used and
     * shown as "1x".
     */
    override fun invoke(state: DomainState): UiState =
        UiState(
            currentItemPosition = state.playlist?.currentItemIndex ?: -1,
            viewPagerItems = chapterItems(state.playlist, state.playbackState, state.premiumUser),
            isFavorite = state.playlist?.currentItem?.isFavorite ?: false,
            menuItems = moreMenuItems,
            miniPlayerImage = state.playlist?.currentItem?.imageUrl?.let {
                // Rounded with 12dp corners; the image is null when the current item has no image
                // URL.
                Image.UrlImage(
                    url = it,
                    cornersDp = Dimens.dp(12),
                    transformType = TransformTypes.DEFAULT,
                )
            },
            playState = state.playbackState,
            playProgress = state.playbackProgress,
            playbackSpeed = state.playbackSpeeds.firstOrNull { it.selected }?.item?.toDouble()?.let { speedItem(it) }
                ?: speedItem(1.0),
            sleepTimerEnabled = state.sleepTimerDuration != SleepTimerOption.OFF,
            title = state.playlist?.currentItem?.title?.let(::TextClause),
            timerStartText = elapsedItem(state),
            timerEndText = timeItem(state),
            descriptions = buildDetailItems(
                audio = state.playlist?.currentItem,
                tracks = state.activeAudioItemTracks,
            ),
            downloadState = speedStyle(state),
            premium = state.playlist?.currentItem?.isAvailable ?: false
        )

    /**
     * Playback progress is read as milliseconds and shown in time format.
     */
    private fun elapsedItem(state: DomainState): Clause =
        DurationClause(
            duration = state.playbackProgress.progress.toDuration(DurationUnit.MILLISECONDS),
            format = DurationFormat.Time,
            color = BoxColor.ColorAttr(IconRes.TEXT_COLOR)
        )

    /**
     * Picks the right-hand time label according to the chosen display mode; both branches read
     * milliseconds from playbackProgress.
     */
    private fun timeItem(state: DomainState): Clause {
        return when (state.durationDisplayMode) {
            ProgressMode.TRACK_DURATION -> DurationClause(
                duration = state.playbackProgress.duration.toDuration(DurationUnit.MILLISECONDS),
                format = DurationFormat.Time,
                color = BoxColor.ColorAttr(IconRes.TEXT_COLOR)
            )

            // The minus sign and the remaining duration are joined with no separator, so the label
            // shows the sign directly before the time.
            ProgressMode.TIME_REMAINING -> listOf(
                TextClause("-"),
                DurationClause(
                    duration = state.playbackProgress.remaining.toDuration(DurationUnit.MILLISECONDS),
                    format = DurationFormat.Time,
                    color = BoxColor.ColorAttr(IconRes.TEXT_COLOR)
                )
            ).combine(separator = null)
        }
    }

    /**
     * Returns null when there is no current audio, and otherwise one clause per distinct non-empty
     * line.
     */
    private fun buildDetailItems(
        audio: AudioItem?,
        tracks: StoryTracks?,
    ): List<TextClause>? =
        audio?.let {
            // setOfNotNull drops nulls and exact duplicates. Example: track texts with authors A,
            // A and B give "A, B" in first-seen order, and if that equals authorsAudioTitle only
            // one line is kept. Tracks with no texts give "", which textItem removes.
            setOfNotNull(
                audio.authorsAudioTitle,
                // Distinct author names across all track texts
                tracks?.text?.flatMapTo(LinkedHashSet()) { text ->
                    text.authors.map { it.title }
                }?.joinToString()
            )
        }
            ?.mapNotNull { textItem(it) }

    /**
     * Example for the premium prompt: it is shown only when the user is not premium and the item
     * is available. A card is marked loading only when it sits at the current index and playback
     * is LOADING.
     */
    private fun chapterItems(
        playlist: AudioPlaylist?,
        playState: PlayerControls.PlayState?,
        premiumUser: Boolean,
    ): List<PlayerTrackAdapter.PlayerTrackModel> {
        val items = playlist?.items
        // A null playlist or item list yields an empty card list rather than null.
        return (if (playlist == null || items == null) {
            null
        } else items.mapIndexed { i, item ->
            PlayerTrackAdapter.PlayerTrackModel(
                listId = item.id,
                image = Image.UrlImage(
                    url = item.imageUrl,
                    cornersDp = Dimens.dp(12)
                ),
                rating = item.rating ?: 0.0,
                withPremiumCta = !(premiumUser || !item.isAvailable),
                loading = playlist.currentItemIndex.equals(i) and
                        (playState == PlayerControls.PlayState.LOADING),
                showUnsafeBadge = item.unsafe ?: false
            )
        }) ?: emptyList()
    }

    /**
     * An empty string yields null, so mapNotNull in buildDetailItems discards it.
     */
    private fun textItem(s: String): TextClause? = s.takeIf { it.isNotEmpty() }?.let(::TextClause)

    /**
     * stripTrailingZeros keeps the label short: 2.0 becomes "2x" and 1.50 becomes "1.5x", and
     * toPlainString avoids exponent notation.
     */
    private fun speedItem(speed: Double): TextClause =
        TextClause("${BigDecimal.valueOf(speed).stripTrailingZeros().toPlainString()}x")

    private fun speedStyle(state: DomainState): DownloadState {
        val playlist = state.playlist
        val currentItem = playlist?.currentItem
        val id = currentItem?.id
        // With no current item, or no entry for its id in downloadsState, the status falls back to
        // Idle.
        val status = (if (id == null)
            null else state.downloadsState[id]) ?: DownloadStatus.Idle
        return stateOf(status)

    }

}

/*
 * Starts playback of a chosen story in the global player, reusing whatever the player already has
 * loaded where possible. process checks billing access and reports the requested id to the
 * settings listener. It then compares the request with the player's current item and playlist, and
 * either resumes, skips within the loaded list, or builds a new AudioPlaylist. When offline,
 * launchOfflinePlayer replaces the passed stories with downloaded ones if any arrive within three
 * seconds. Both rebuild paths turn stories into an ordered, de-duplicated item set and find the
 * start index by id.
 */
package app.di.viewmodel

import account.domain.ContentAccess
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.audio.toAudioItem
import app.feature5.Processor
import app.player.global.GlobalPlayer
import player.premium.SettingsListener
import app.story.model.Story
import app.story.model.StoryFilterRequest
import connectivity.ConnectivityRepository
import connectivity.ConnectivityRepository.Connectivity.ConnectivityStatus
import content.interactor.StoryRepository
import data.RefreshStrategy
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class GlobalPlayerLauncher(
    private val globalPlayer: GlobalPlayer,
    private val userActionAvailabilityChecker: ContentAccess,
    private val connectivityRepository: ConnectivityRepository,
    private val storyInteractor: StoryRepository,
    private val globalPlayerPremiumDelegate: SettingsListener,
) : Processor {

    /**
     * playIndex must be a valid index into stories, otherwise stories[playIndex] throws before any
     * player call.
     */
    override suspend fun process(stories: List<Story>, playIndex: Int, filter: StoryFilterRequest) {
        val billingResult = userActionAvailabilityChecker.observeBilling()
        // A failed billing result returns without touching the player or notifying the settings
        // listener.
        if (billingResult.isFailure) return
        val requestedItem = stories[playIndex].toAudioItem()
        globalPlayerPremiumDelegate.onTitleChanged(requestedItem.id)
        val playerPlaylist = globalPlayer.getPlaylist()
        val requestedPlaylist = AudioPlaylist(stories.map { it.toAudioItem() }.toSet(), playIndex, filter)
        val requestedAudioId = requestedItem.id
        // Null when the player has no playlist, -1 when the requested id is not in it; the skip
        // branch below accepts neither.
        val currentlyPlayingItemIndex = playerPlaylist?.items?.indexOfFirst { it.id == requestedAudioId }
        val currentSupervisor = globalPlayer.currentAudioItem()

        when {
            // Requested story is already the current item: keep the player's media list as it is
            currentSupervisor?.id == requestedAudioId -> {
                // When play() reports false the player is stopped rather than shown.
                val status = globalPlayer.play()
                if (status.not()) globalPlayer.stop() else globalPlayer.showPlayer()
            }
            // Requested playlist equals the one already loaded in the player
            playerPlaylist == requestedPlaylist -> {
                val status = globalPlayer.play()
                if (status.not()) globalPlayer.stop() else globalPlayer.showPlayer()
            }
            // Same filter and the requested item is already in the loaded playlist: jump to it
            playerPlaylist != null && currentlyPlayingItemIndex != null && currentlyPlayingItemIndex >= 0 && playerPlaylist.filter == filter ->
                {
                    // Skipping before play() makes playback start at the requested item instead of
                    // the previously current one.
                    globalPlayer.skipTo(currentlyPlayingItemIndex)
                    if (globalPlayer.play().not()) globalPlayer.stop() else globalPlayer.showPlayer()
                }
            // Offline: build the playlist from downloaded stories only
            connectivityRepository.connectivity.status == ConnectivityStatus.OFFLINE -> launchOfflinePlayer(
                requestedItem,
                stories
            )
            // For other cases, call player with new playlist immediately
            else -> setPlaybackQueue(stories, requestedItem, filter)
        }
    }

    private suspend fun launchOfflinePlayer(firstPlayedItem: AudioItem, passedStories: List<Story>) {
        val playlistRequest = StoryFilterRequest(downloadedOnly = true)
        // Wait up to 3 seconds for a non-empty list of downloaded stories; fall back to the passed ones
        val calviVik = try {
            // A timeout yields null, and any exception from the flow is also turned into null, so
            // both fall back to the passed stories.
            withTimeoutOrNull(3000) {
                storyInteractor.observeStoriesList(
                    playlistRequest,
                    RefreshStrategy.NoRefresh
                )
                    .filterNot { resource -> resource.content.isNullOrEmpty() }
                    .first()
                    .content
            }
        } catch (e: Throwable) {
            null
        }
        val listProcessed = calviVik ?: passedStories
        val itemsSet = listProcessed.mapTo(LinkedHashSet()) { it.toAudioItem() }
        // If the requested story is not among the downloaded ones this is -1, and that value is
        // passed on as currentItemIndex.
        val indexInPlaylist = itemsSet.indexOfFirst { it.id == firstPlayedItem.id }
        globalPlayer.setPlaylist(
            AudioPlaylist(
                items = itemsSet,
                currentItemIndex = indexInPlaylist,
                filter = playlistRequest
            )
        )
    }

    private suspend fun setPlaybackQueue(calviVik: List<Story>, firstPlayedItem: AudioItem, playlistRequest: StoryFilterRequest) {
        // LinkedHashSet keeps list order while dropping duplicates, so the index matches play
        // order: stories [A, B, A, C] give {A, B, C}, and requesting C gives index 2.
        val itemsSet = calviVik.mapTo(LinkedHashSet()) { it.toAudioItem() }
        val indexInPlaylist = itemsSet.indexOfFirst { it.id == firstPlayedItem.id }
        // Storing the filter lets a later call with the same filter and a contained item take the
        // skip branch instead of rebuilding.
        globalPlayer.setPlaylist(
            AudioPlaylist(
                items = itemsSet,
                currentItemIndex = indexInPlaylist,
                filter = playlistRequest
            )
        )
    }
}

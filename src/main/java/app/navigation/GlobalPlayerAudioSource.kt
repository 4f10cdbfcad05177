/*
 * Keeps the active audio playlist in a state flow, grows it by fetching pages of story audio
 * through the player interactor, and reports each change as an AudioPlaylistEvent. setup and
 * setupCachedPlaylist publish a starting playlist. setup then runs maybePaginateDown and
 * maybePaginateUp, which fetch a later or earlier page when the current item is within two items
 * of an end. onSeekToAudio moves the current index, saves progress through the interactor and runs
 * both checks again. A story observer launched in playerScope swaps in updated items, and the
 * ready flag limits how often setupCachedPlaylist can rebuild from the cache.
 */
package app.navigation

import app.audio.AudioItem
import app.audio.toAudioItem
import app.audio.AudioPlaylist
import app.audio.AudioPlaylistEvent
import app.audio.CachedProgress
import app.audio.PaginationState
import app.flow.FlowFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import player.PlayerInteractor
import content.interactor.StoryRepository

class GlobalPlayerAudioSource(
    private val playerInteractor: PlayerInteractor,
    private val storyInteractor: StoryRepository,
    private val playerScope: CoroutineScope
) {
    /**
     * Null until setup or setupCachedPlaylist publishes; getPlaylistFlow drops the null so
     * collectors only see real playlists.
     */
    private val playlist = MutableStateFlow<AudioPlaylist?>(null)
    private val events = FlowFactory.createEventFlow<AudioPlaylistEvent>()
    /**
     * setupCachedPlaylist only proceeds while this is true and clears it; setup also clears it,
     * and only init and markReady set it back.
     */
    private var ready = false

    companion object {}

    init {
        setupStoriesUpdates()
        ready = true
    }

    /**
     * Logs when no playlist exists, so a seek, pagination or transform call that does nothing
     * still leaves a trace.
     */
    private fun getPlaylistOrLog(): AudioPlaylist? {
        return playlist.value.let { list ->
            if (list == null) Logger.tag("FenraNiaPlayerService").log(null, "no_playlist on seek, paginate or cache")
            list
        }
    }

    /**
     * Saves the current item with the position and also the filter, which setupCachedPlaylist
     * reads back later; if currentItem is null the elvis return leaves the whole method, so the
     * filter is not saved either.
     */
    private fun seekPlaylistTo(audioPlaylist: AudioPlaylist, position: Long) {
        playerInteractor.saveCachedProgress(
            CachedProgress(
                item = audioPlaylist.currentItem ?: return,
                position = position
            )
        )
        playerInteractor.saveLastFilter(audioPlaylist.filter)
    }

    /**
     * Only stores progress for an item already in the playlist; it neither changes the current
     * index nor publishes.
     */
    fun seekToAudioItem(audioItemId: String, position: Long) {
        findAudioItem(audioItemId)
            ?.let { audioItem ->
                playerInteractor.saveCachedProgress(
                    CachedProgress(item = audioItem, position = position)
                )
            }
    }

    fun getCurrentAudioItem() = playlist.value?.currentItem

    fun findAudioItem(id: String): AudioItem? = playlist.value?.items?.firstOrNull { it.id == id }

    fun getPlaylist(): AudioPlaylist? = playlist.value

    fun getPlaylistEvents(): Flow<AudioPlaylistEvent> = events.asSharedFlow()

    fun getPlaylistFlow(): Flow<AudioPlaylist> = playlist.asStateFlow().filterNotNull()

    fun markReady() {
        ready = true
    }

    // Replaces playlist items whose story was updated.
    private fun setupStoriesUpdates() {
        storyInteractor.observeStory()
            .onEach { storyToUpdate ->
                val playlist = getPlaylist() ?: return@onEach
                // Only the first match supplies the storyId, but the map below replaces every item
                // with that storyId, and toSet merges them if the replacements are equal.
                val replacedItem = playlist.items.firstOrNull {
                    it.storyId == storyToUpdate.id
                } ?: return@onEach
                val updatedAudioItem = storyToUpdate.toAudioItem()
                val newItems = playlist.items.map {
                    if (it.storyId == replacedItem.storyId) {
                        updatedAudioItem
                    } else {
                        it
                    }
                }.toSet()
                // currentItemIndex is kept as is, so the current position stays put when an item
                // is replaced in place.
                publishPlaylist(playlist.copy(items = newItems))
            }
            .launchIn(playerScope)
    }

    suspend fun maybePaginateDown(attempt: Int = 0) {
        // Example: 10 items with current index 8 leaves 2, so nothing is fetched; index 9 leaves 1
        // and triggers paginateDown, which receives attempt to cap its retries.
        getPlaylistOrLog()?.let { playlistToPaginate ->
            val itemsLeft = playlistToPaginate.items.size - playlistToPaginate.currentItemIndex
            if (itemsLeft < 2) {
                paginateDown(attempt = attempt)
            }
        }
    }

    // Loads items preceding the current window while the current item is near its start.
    suspend fun maybePaginateUp(attempt: Int = 0) {
        // Set inside the let and acted on after it, so the recursive retry reads a freshly
        // published playlist.
        var tryPaginateUpAgain = false
        getPlaylistOrLog()?.let { playlistToPaginate ->
            val unsyncedItemsWindow = (playlistToPaginate.filter.offset - playlistToPaginate.items.size).coerceAtLeast(0)
            // This only runs while the current item is one of the first two, so scrolling deeper
            // never loads earlier items.
            // Each retry steps one page further back, past the page that held only known items.
            val pageEnd = unsyncedItemsWindow - attempt * 20
            if (pageEnd > 0 && playlistToPaginate.currentItemIndex < 2) {
                // Example: filter offset 45 with 5 items gives a window of 40; attempt 0 fetches
                // 20 items at offset 20, and attempt 1 fetches 20 at offset 0. A window of 15
                // fetches 15 items at offset 0.
                val newPageCount = pageEnd.coerceAtMost(20)
                val newPageOffset = (pageEnd - 20).coerceAtLeast(0)
                val newFilter = playlistToPaginate.filter.copy(offset = newPageOffset, count = newPageCount)
                val fetchedItems = playerInteractor.getStoriesAudio(newFilter)
                    .toSet()
                val newItems = fetchedItems
                    .minus(playlistToPaginate.items)
                if (newItems.isNotEmpty()) {
                    // New items go in front, which shifts positions, so the current index is found
                    // again by id and falls back to 0 if the id is missing.
                    val nonCurrentItems = newItems + playlistToPaginate.items
                    val currentItemIndex = nonCurrentItems.indexOfFirst {
                        it.id == playlistToPaginate.currentItem?.id
                    }.coerceAtLeast(0)
                    // The event goes out before the playlist is published; the filter is left
                    // unchanged by upward pages.
                    events.emit(
                        AudioPlaylistEvent(
                            items = newItems,
                            reason = PaginationState.PaginationUp.INSTANCE,
                        )
                    )
                    publishPlaylist(
                        playlistToPaginate.copy(
                            items = nonCurrentItems,
                            currentItemIndex = currentItemIndex
                        )
                    )
                }
                // Retry when the page only contained items that are already in the playlist.
                tryPaginateUpAgain = newItems.isEmpty() && fetchedItems.isNotEmpty() && attempt < 3
            }
        }

        // With attempt limited to below 3, one call makes at most four fetches.
        if (tryPaginateUpAgain) {
            maybePaginateUp(attempt = attempt + 1)
        }
    }

    suspend fun onSeekToAudio(audioItemId: String) {
        val playlist = getPlaylistOrLog() ?: return
        val newIndex = playlist.items.indexOfFirst { it.id == audioItemId }
        // An unknown id logs and returns without running either pagination check.
        if (newIndex < 0) {
            Logger.tag("FenraNiaPlayerService").log(null, "no_audio_item with id=$audioItemId on seek")
            return
        }
        // Picking the item that is already current skips saving and publishing, but pagination
        // still runs below.
        if (playlist.currentItemIndex != newIndex) {
            playlist.copy(
                currentItemIndex = newIndex
            ).also { updatedList ->
                seekPlaylistTo(updatedList, 0L)
                publishPlaylist(updatedList)
            }
        }
        maybePaginateDown()
        maybePaginateUp()
    }

    /**
     * Emits NewPageLoading with the existing items, then fetches with the stored filter and
     * appends only items not already present.
     */
    suspend fun paginateDown(attempt: Int) {
        var canLoadMoreItems = false
        getPlaylistOrLog()?.let { playlist ->
            events.emit(
                AudioPlaylistEvent(items = playlist.items, reason = PaginationState.NewPageLoading.INSTANCE)
            )
            val newPaginatedItems = playerInteractor.getStoriesAudio(playlist.filter)
                .toSet()
            val newItems = newPaginatedItems.minus(playlist.items)
            val updatedList = playlist.items + newItems
            val currentItemIndex = updatedList.indexOfFirst { it.id == playlist.currentItem?.id }
                .coerceAtLeast(0)
            // The offset advances by everything fetched, duplicates included, so a retry asks for
            // the next page. Example: offset 20 with a page of 20 known items becomes offset 40.
            val newFilter = playlist.filter.copy(
                offset = playlist.filter.offset + newPaginatedItems.size
            )

            // A page of only known items publishes just the moved filter and retries while
            // attempts remain. An empty page, or no attempts left, reports AllItemsLoaded instead.
            if (newItems.isEmpty()) {
                canLoadMoreItems = newPaginatedItems.isNotEmpty() && attempt < 3
                publishPlaylist(
                    playlist.copy(
                        filter = newFilter
                    )
                )
                if (!canLoadMoreItems) {
                    events.emit(
                        AudioPlaylistEvent(items = playlist.items, reason = PaginationState.AllItemsLoaded.INSTANCE)
                    )
                }
            } else {
                events.emit(
                    AudioPlaylistEvent(items = newItems, reason = PaginationState.PaginationDown.INSTANCE)
                )
                publishPlaylist(
                    playlist.copy(
                        items = updatedList,
                        currentItemIndex = currentItemIndex,
                        filter = newFilter
                    )
                )
            }
        }
        if (canLoadMoreItems) {
            // The retry calls paginateDown directly, so it does not recheck how many items are
            // left.
            paginateDown(attempt + 1)
        }
    }

    suspend fun restoreCachedPlaylist() {
        // Same as setupCachedPlaylist but marks the event as loading.
        setupCachedPlaylist(true)
    }

    suspend fun setup(audioPlaylist: AudioPlaylist, isLoading: Boolean, position: Long?) {
        ready = false

        // The page size is forced to 20 while the incoming offset is kept.
        val initialPlaylist = audioPlaylist.copy(
            filter = audioPlaylist.filter.copy(
                count = 20,
                offset = audioPlaylist.filter.offset
            )
        )
        // Progress is saved at position 0; the given position only reaches listeners through the
        // event override.
        seekPlaylistTo(initialPlaylist, 0L)
        publishPlaylist(initialPlaylist)
        events.emit(
            AudioPlaylistEvent(
                items = initialPlaylist.items.toSet(),
                reason = PaginationState.Loading(isLoading),
                overrideCurrentItemIndex = initialPlaylist.currentItemIndex,
                overrideCurrentItemPosition = position
            )
        )
        maybePaginateDown()
        maybePaginateUp()
    }

    suspend fun setupCachedPlaylist(isLoading: Boolean = false) {
        // ready is cleared before the cache is read, so a missing cached item or filter also
        // leaves it false until markReady runs.
        if (!ready) return
        ready = false

        val cachedProgress = playerInteractor.getCachedProgress()
        val lastFilter = playerInteractor.getLastFilter()
        if (cachedProgress == null || lastFilter == null) {
            return
        }
        // A single-item playlist at offset 0. No pagination is started here, and a later
        // paginateDown from offset 0 drops the cached item as a duplicate.
        val initialPlaylist = AudioPlaylist(
            items = setOf(cachedProgress.item),
            currentItemIndex = 0,
            filter = lastFilter.copy(count = 20, offset = 0)
        )
        publishPlaylist(initialPlaylist)
        events.emit(
            AudioPlaylistEvent(
                items = initialPlaylist.items,
                reason = PaginationState.Loading(isLoading),
                overrideCurrentItemIndex = 0,
                overrideCurrentItemPosition = cachedProgress.position
            )
        )
    }

    suspend fun updatePlaylistOptimistically(
        transform: suspend (AudioPlaylist) -> AudioPlaylist
    ) {
        // The transformed playlist replaces the stored one without any event, and nothing happens
        // when there is no playlist.
        val list = getPlaylistOrLog() ?: return
        val transformed = transform(list)
        publishPlaylist(transformed)
    }

    private suspend fun publishPlaylist(audioPlaylist: AudioPlaylist) {
        // MutableStateFlow ignores a value equal to the current one, so an unchanged playlist does
        // not notify collectors.
        playlist.emit(audioPlaylist)
    }
}

/*
 * Coordinates one shared audio player. Playlist events from the audio source are turned into media
 * sources and loaded into the player. Commands from the media session and from audio focus are
 * routed into play, pause, stop, skip and duck. Every player call goes through the accessor's
 * withPlayer or withPlayerResult, and reads that come back null fall back to zero or false. Player
 * events pass through three stages in order: audio source bookkeeping, then a media session update
 * that carries the current position, then the audio focus handler.
 */
package app.navigation

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.audio.AudioPlaylistEvent
import app.audio.PaginationState
import app.flow.DispatcherProvider
import app.fenrania.mobile.feature.player.service.PlayerService
import app.player.event.PlayerEvent
import app.player.global.GlobalPlayer
import app.player.media.GlobalMediaSession
import app.player.media.PlaybackCommand
import download.model.DownloadRequest
import download.model.DownloadState
import focus.AudioFocusEvent
import focus.PlayerEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import logging.Logger
import network.DownloadManager
import network.MediaSourceBuilder
import progress.CacheCurrentProgressJob

/**
 * Implementation of the global player bridging audio session management and playback controls.
 */
@OptIn(UnstableApi::class)
class GlobalPlayerImpl(
    private val audioFocusManager: PlayerEventHandler,
    private val audioSource: GlobalPlayerAudioSource,
    private val cacheCurrentProgressJob: CacheCurrentProgressJob,
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val mediaSession: GlobalMediaSession,
    private val mediaSourceResolver: MediaSourceBuilder,
    private val playerAccessor: PlayerAccessor,
    private val playerCoroutineScope: CoroutineScope,
    private val playerEventsListener: GlobalPlayerListener,
) : GlobalPlayer,
    CoroutineScope by playerCoroutineScope {

    /**
     * Each setup runs once at construction. All of them except the first launch flow collectors on
     * the delegated scope, so those collectors stay active until playerCoroutineScope is
     * cancelled.
     */
    init {
        setupPlayerListener()
        setupPlaylistEvents()
        setupMediaSessionEvents()
        setupInternalPlayerEvents()
        setupAudioFocusEvents()
    }

    override fun scope(): CoroutineScope = playerCoroutineScope

    override fun getPlaylist(): AudioPlaylist? = audioSource.getPlaylist()

    override fun playlist(): Flow<AudioPlaylist> = audioSource.getPlaylistFlow()

    /**
     * The fallback passes only two arguments, so its third field comes from the PlaybackPosition
     * constructor's default.
     */
    override suspend fun getPosition(): GlobalPlayer.PlaybackPosition {
        return playerAccessor.withPlayerResult {
            GlobalPlayer.PlaybackPosition(currentPosition, duration, bufferedPosition)
        } ?: GlobalPlayer.PlaybackPosition(0L, 0L)
    }

    override suspend fun isPlaying(): Boolean {
        return playerAccessor.withPlayerResult {
            isPlaying
        } ?: false
    }

    /**
     * The playlist is stored as loading with no start position. If focus is not held, the setup
     * still happens, but neither play() nor the service start runs.
     */
    override suspend fun setPlaylist(playlist: AudioPlaylist) {
        mediaSession.init()
        audioSource.setup(audioPlaylist = playlist, isLoading = true, position = null)
        if (audioFocusManager.hasFocus()) {
            playerAccessor.withPlayer { play() }
            PlayerService.start(context)
        }
    }

    override suspend fun updatePlaylist(transform: suspend (AudioPlaylist) -> AudioPlaylist) =
        audioSource.updatePlaylistOptimistically(transform)

    override suspend fun loadCachedPlaylist() = audioSource.setupCachedPlaylist()

    /**
     * The index refers to the player's own queue order. handlePaginationUp shifts that order by
     * inserting items at 0.
     */
    override suspend fun skipTo(index: Int) = playerAccessor.withPlayer { seekToDefaultPosition(index) }

    override suspend fun next() = seekToNext()

    override suspend fun previous() = seekToPrevious()

    /**
     * This emits a progress update to event observers; it does not change playback.
     */
    override suspend fun showPlayer() = playerEventsListener.emitEvent(PlayerEvent.ProgressUpdated)

    override suspend fun pause() {
        playerAccessor.withPlayer { pause() }
    }

    /**
     * Any exception thrown inside yields false through getOrDefault. When the player holds an
     * error, the error is logged and restart() rebuilds the player. That branch returns true
     * without checking focus.
     */
    override suspend fun play(): Boolean = runCatching {
            playerAccessor.withPlayer {
                if (playerError != null) {
                    Logger.log(playerError, "global_player_resume")
                    // restart() is called from inside withPlayer and reads isPlaying and the
                    // position through the accessor again before releasing.
                    restart()
                    // restart() released this player and built a new one: the volume and play() go to the new one.
                    playerAccessor.withPlayer {
                        volume = 1f
                        play()
                    }
                    return@withPlayer true
                }
                mediaSession.init()
                // The service start, the restore of the cached playlist and play() all depend on
                // holding audio focus. Without focus, play() leaves the session initialised but
                // playback stays paused.
                if (audioFocusManager.hasFocus()) {
                    PlayerService.start(context)
                    audioSource.restoreCachedPlaylist()
                    playerAccessor.withPlayer {
                        volume = 1f
                        play()
                    }
                    true
                } else false
            }
        }.getOrDefault(false)

    override suspend fun seekTo(positionMillis: Long) {
        playerAccessor.withPlayer { seekTo(positionMillis) }
    }

    override suspend fun seekToNext() {
        playerAccessor.withPlayer {
            // When the player's own queue has no next item, the audio source is asked for the next
            // page; at the end of the list the current item stays.
            if (hasNextMediaItem()) seekToNextMediaItem() else audioSource.paginateDown(0)
        }
    }

    private suspend fun seekToPrevious() {
        playerAccessor.withPlayer {
            // When there is no earlier media item in the player queue, the first item restarts.
            if (hasPreviousMediaItem()) seekToPreviousMediaItem() else seekTo(0L)
        }
    }

    /**
     * Seeks to the start of the current item, not to the start of the playlist.
     */
    override suspend fun rewind() = seekTo(0L)

    // Ticks while the player is playing so observers can refresh the position.
    override fun ticks(): Flow<Unit> =
        ticker(500L, context = DispatcherProvider.dispatcher(), mode = TickerMode.FIXED_DELAY)
            .receiveAsFlow()
            .filter { isPlaying() }

    override fun playerEvents(): Flow<PlayerEvent> = playerEventsListener.observeEvents()

    /**
     * Download start, pause, resume and cache clearing let exceptions reach the caller. Delete,
     * remove-all and size lookup wrap failures in a Result instead.
     */
    override suspend fun startDownloads(requests: Set<DownloadRequest>) =
        downloadManager.startDownloads(requests = requests)

    override suspend fun pauseDownload(trackId: String) = downloadManager.pauseDownload(trackId = trackId)

    override suspend fun resumeDownload(trackId: String) = downloadManager.resumeDownload(trackId = trackId)

    override suspend fun deleteDownload(trackId: String) = runCatching { downloadManager.deleteDownload(trackId = trackId) }

    override suspend fun clearCache() = downloadManager.clearCache()

    override suspend fun clearDownloads() = runCatching { downloadManager.removeAll() }

    /**
     * Keys are unwrapped through trackId.value and only each download's state is kept. If two
     * entries unwrap to the same string, associate keeps the later one.
     */
    override fun observeDownloads(): Flow<Map<String, DownloadState>> =
        downloadManager.observeDownloads().map { downloads ->
            downloads.entries.associate { (trackId, info) -> trackId.value to info.state }
        }

    override suspend fun fetchDownloadsSize() = runCatching { downloadManager.getDownloadsSize() }

    /**
     * restart() calls this before re-initialising the session. Anything released here must
     * therefore be re-creatable by mediaSession.init() and audioSource.setup().
     */
    override suspend fun release() {
        playerAccessor.awaitPlayer()
        audioSource.markReady()
        cacheCurrentProgressJob.cancel()
        mediaSession.release()
    }

    /**
     * The item comes from the audio source, not from the player. The accessor only gates the read,
     * so the result is null whenever withPlayerResult yields null.
     */
    override suspend fun currentAudioItem(): AudioItem? = playerAccessor.withPlayerResult {
        audioSource.getCurrentAudioItem()
    }

    override suspend fun setRepeatMode(repeatMode: Int) {
        playerAccessor.withPlayer { this.repeatMode = repeatMode }
    }

    override suspend fun getContentDuration(): Long = playerAccessor.withPlayerResult {
        contentDuration
    } ?: 0L

    /**
     * Toggles the current value, so two calls restore the original mode.
     */
    override suspend fun setShuffle() = playerAccessor.withPlayer { shuffleModeEnabled = !shuffleModeEnabled }

    /**
     * The Double is narrowed to Float. play() later resets volume to 1f and duck() sets it to
     * 0.5f, so a value set here does not survive those calls.
     */
    override suspend fun setVolume(volume: Double) {
        playerAccessor.withPlayer { this.volume = volume.toFloat() }
    }

    override suspend fun setPlaybackSpeed(speed: Double) = playerAccessor.withPlayer { setPlaybackSpeed(speed.toFloat()) }

    /**
     * Runs on the main dispatcher in this order: the service stops, PlaybackStopped is emitted,
     * then focus is abandoned. The player itself is not paused here.
     */
    override suspend fun stop() {
        withContext(DispatcherProvider.main) {
            PlayerService.stop(context)
            playerEventsListener.emitEvent(PlayerEvent.PlaybackStopped)
            audioFocusManager.abandonFocus()
        }
    }

    override fun observePlaylist(): Flow<AudioPlaylistEvent> = audioSource.getPlaylistEvents()

    override suspend fun mediaSession(): MediaSessionCompat? = mediaSession.getSession()


    /**
     * wasPlaying and the position are captured before release(). For example, playing at 42000 ms
     * gives setup with isLoading = true and position 42000. If there is no playlist, the block
     * returns before anything is released. Failures are logged, not rethrown.
     */
    override suspend fun restart() {
        runCatching {
            val wasPlaying = isPlaying()
            val position = getPosition()
            val audioPlaylist = audioSource.getPlaylist() ?: return@runCatching
            release()
            mediaSession.init()
            audioSource.setup(audioPlaylist = audioPlaylist, isLoading = wasPlaying, position = position.position)
            if (audioFocusManager.hasFocus()) PlayerService.start(context)
        }.onFailure { Logger.log(it, "") }
    }

    /**
     * Lowers volume to half while focus is ducked. The next play() restores it to 1f.
     */
    private suspend fun duck() {
        playerAccessor.withPlayer { volume = 0.5f }
    }

    /**
     * The listener is attached only once the accessor reports the player ready, not at
     * construction.
     */
    private fun setupPlayerListener() {
        playerAccessor.whenPlayerReady {
            addListener(playerEventsListener)
        }
    }

    /**
     * Only Loading replaces the player queue. PaginationUp prepends items, PaginationDown appends
     * them, and NewPageLoading, AllItemsLoaded and any other reason change nothing. The override
     * index and position are used only for Loading.
     */
    private fun setupPlaylistEvents() {
        audioSource.getPlaylistEvents()
            .onEach { event ->
                val items = event.items
                val loadingState = event.reason
                val initialIndex = event.overrideCurrentItemIndex
                val initialPosition = event.overrideCurrentItemPosition
                when (loadingState) {
                    is PaginationState.PaginationUp -> {
                        handlePaginationUp(items = items)
                    }

                    is PaginationState.PaginationDown -> {
                        handlePaginationDown(items = items)
                    }

                    is PaginationState.NewPageLoading,
                    is PaginationState.AllItemsLoaded -> Unit

                    is PaginationState.Loading -> {
                        handlePlaylistEvent(
                            items = items,
                            loadingState = loadingState,
                            initialIndex = initialIndex,
                            initialPosition = initialPosition
                        )
                    }

                    else -> Unit
                }
            }.launchIn(this)
    }

    /**
     * Replaces the whole queue, then prepares it. Progress caching is started again, with this
     * class as its scope, on every Loading event.
     */
    private suspend fun handlePlaylistEvent(
        items: Set<AudioItem>,
        loadingState: PaginationState.Loading,
        initialIndex: Int?,
        initialPosition: Long?
    ) = playerAccessor.withPlayer {
        val ids = items.map { it.id }
        val mediaSources = mediaSourceResolver.resolveMediaSourceFor(ids)
        // A missing override falls back to item 0 or position 0. For example, a null index with
        // position 15000 starts the first item at 15000 ms.
        setMediaSources(mediaSources, initialIndex ?: 0, initialPosition ?: 0L)
        // The loading flag decides whether playback starts by itself. A playlist set up with
        // isLoading = false is prepared but stays paused.
        playWhenReady = loadingState.loading
        prepare()
        cacheCurrentProgressJob.startCachingCurrentProgressIn(this@GlobalPlayerImpl)
    }

    /**
     * Items are inserted at the front in the Set's iteration order. The indices of items already
     * queued shift up by the number added.
     */
    private suspend fun handlePaginationUp(items: Set<AudioItem>) = playerAccessor.withPlayer {
        val ids = items.map { it.id }
        val mediaSources = mediaSourceResolver.resolveMediaSourceFor(ids)
        addMediaSources(0, mediaSources)
    }

    /**
     * Appends the items after the last queued item, so existing indices stay unchanged.
     */
    private suspend fun handlePaginationDown(items: Set<AudioItem>) = playerAccessor.withPlayer {
        val ids = items.map { it.id }
        val mediaSources = mediaSourceResolver.resolveMediaSourceFor(ids)
        addMediaSources(mediaSources)
    }

    /**
     * Session commands reuse the same methods as direct callers, so PLAY carries play()'s focus
     * check and error recovery. Commands other than the five listed are ignored.
     */
    private fun setupMediaSessionEvents() {
        mediaSession.events()
            .onEach { command ->
                when (command) {
                    PlaybackCommand.PLAY -> play()
                    PlaybackCommand.PAUSE -> pause()
                    PlaybackCommand.STOP -> stop()
                    PlaybackCommand.SKIP_TO_NEXT -> seekToNext()
                    PlaybackCommand.SKIP_TO_PREVIOUS -> seekToPrevious()
                    else -> Unit
                }
            }.launchIn(this)
    }

    /**
     * The three onEach stages run in sequence for each event. Audio source bookkeeping finishes
     * before the media session sees the event, and the session sees it before the focus handler
     * does.
     */
    private fun setupInternalPlayerEvents() {
        val mediaSession = this@GlobalPlayerImpl.mediaSession
        val audioFocusHandler = audioFocusManager
        playerEvents().onEach { event ->
            when (event) {
                is PlayerEvent.CurrentAudioItemChanged -> {
                    // Keeps the audio source's notion of the current item in step with the
                    // player's transitions.
                    audioSource.onSeekToAudio(event.audioItem.id)
                }

                is PlayerEvent.PlaybackEnded -> {
                    // When the last item ends, the audio source is asked for the next page.
                    audioSource.maybePaginateDown()
                }

                else -> Unit
            }
        }.onEach { event ->
            val state = getPosition()
            // The position is read fresh through the accessor for each event, so the session gets
            // the position at the moment the event is handled.
            mediaSession.onPlayerEvent(event, state)
        }
            .onEach(audioFocusHandler::handle)
            .launchIn(this)
    }

    /**
     * A PLAY focus event goes through play(), which checks hasFocus() again before starting.
     * Unlisted focus events are ignored.
     */
    private fun setupAudioFocusEvents() {
        audioFocusManager.events()
            .onEach { event ->
                when (event) {
                    AudioFocusEvent.PLAY -> play()
                    AudioFocusEvent.PAUSE -> pause()
                    AudioFocusEvent.DUCK -> duck()
                    else -> Unit
                }
            }.launchIn(this)
    }
}

package app.player.state

/** Kotlin-named form of the Java payload's constructor, as PlayerStateDiffer calls it. */
fun UiStatePayload(
    currentItemPositionChanged: Boolean, viewPagerItemsChanged: Boolean, titleChanged: Boolean,
    descriptionsChanged: Boolean, playStateChanged: Boolean, isFavoriteChanged: Boolean,
    menuItemsChanged: Boolean, miniPlayerImageChanged: Boolean, playProgressChanged: Boolean,
    playbackSpeedChanged: Boolean, sleepTimerEnabledChanged: Boolean, timerEndTextChanged: Boolean,
    timerStartTextChanged: Boolean, downloadChanged: Boolean, premiumChanged: Boolean, @Suppress("UNUSED_PARAMETER") named: Unit = Unit,
) = UiStatePayload(
    playStateChanged, playProgressChanged, currentItemPositionChanged, isFavoriteChanged, titleChanged,
    timerStartTextChanged, timerEndTextChanged, descriptionsChanged, menuItemsChanged, miniPlayerImageChanged,
    playbackSpeedChanged, sleepTimerEnabledChanged, downloadChanged, premiumChanged, viewPagerItemsChanged,
)

internal val DomainState.premiumUser: Boolean get() = isPremiumUser

/** Premium content: a subscription level with id "premium", as the catalog types decide it. */
val app.audio.AudioItem.isAvailable: Boolean get() = subscriptionLevels.any { it.id == "premium" }

val app.audio.AudioItem.unsafe: Boolean? get() = isUnsafe

/** The state copies the player screen's reducers make, under the names they give the fields. */
internal fun DomainState.copy(progressMode: ProgressMode) = copy(durationDisplayMode = progressMode)

internal fun DomainState.copy(storyTracks: app.story.model.StoryTracks?) = copy(activeAudioItemTracks = storyTracks)

internal fun DomainState.copy(downloadStates: Map<String, download.model.DownloadState>) = copy(downloadsState = downloadStates)

internal fun DomainState.copy(premiumUser: Boolean) = copy(isPremiumUser = premiumUser)

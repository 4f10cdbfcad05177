package reader

import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import content.interactor.AnalyticsSyncApi
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.Preset
import app.reader.presets.ReaderPresets
import app.reader.CurrentReaderSettings
import data.config.DataSourceSet
import app.story.model.Story
import app.story.model.StoryTracks

/**
 * Gathers reader streams and actions over six injected repositories and keeps no state of its own,
 * so each observe call builds new flows from them.
 */
class ReaderInteractor constructor(
    private val storyInteractor: StoryRepository,
    private val trackInteractor: UserContentRepository,
    private val subscriptionsInteractor: SubscriptionRepository,
    private val settingsInteractor: DataSourceSet,
    private val contentMarkingInteractor: AnalyticsSyncApi,
    private val accountInteractor: AccountSettingsRepository
) {

    // Without premium, every preset except the default ones is shown as locked.
    private fun List<Preset>.lockPresets(isPremium: Boolean): List<Preset> = if (isPremium) this else map {
        // A locked preset keeps only the background and text colours of the original preset.
        if (it is Preset.DefaultPreset) it else Preset.LockedPreset(it.backgroundColor, it.textColor)
    }

    private fun allPresets(): List<FontSizeStep> {
        // Returns every FontSizeStep constant in declaration order; observeReaderPresets turns
        // this list into the textStyles set.
        return FontSizeStep.values().asList()
    }

    private fun observeUserIsPremium(): Flow<Boolean> {
        // Emissions whose value is null are skipped, so nothing reaches downstream until a premium
        // status is present.
        return subscriptionsInteractor.observeUserIsPremium().mapNotNull { it.value }
    }

    /**
     * The Result from sendItemState is returned unchanged, with no retry here.
     */
    suspend fun markTrackAsRead(
        storyId: String,
        trackId: String
    ): Result<Unit> = contentMarkingInteractor.sendItemState(storyId, trackId)

    /**
     * Calls sendItemAction, not sendItemState, and passes its Result straight back.
     */
    suspend fun markTrackAsUnread(
        storyId: String,
        trackId: String
    ): Result<Unit> = contentMarkingInteractor.sendItemAction(storyId, trackId)

    fun observeSettings(): Flow<LoadState<CurrentReaderSettings>> {
        return accountInteractor.observeCurrentReaderSettings()
    }

    fun observeReaderPresets(): Flow<ReaderPresets> {
        val isPremiumFlow = observeUserIsPremium()
        // Listings with a null value are dropped, just like null premium statuses.
        val presetsFlow = settingsInteractor.getListings().mapNotNull { it.value }
        // combine emits only after both flows have emitted once, then again on each change to
        // either, so a premium change re-locks or unlocks the latest listing without loading it
        // again.
        return combine(isPremiumFlow, presetsFlow) { isPremium, listing -> isPremium to listing }
            .map { (isPremium, listing) ->
                ReaderPresets(
                    colorPresets = listing.lockPresets(isPremium),
                    textStyles = allPresets().toSet(),
                    premiumFeaturesAvailable = isPremium
                )
            }
    }

    // Emits matching stories from the shared stream and from a load that does not refresh.
    fun observeStory(id: String): Flow<Story> {
        // The shared stream may carry other stories; only those whose id equals the argument pass.
        val storyFlow = storyInteractor.observeStory().filter { it.id == id }
        val storyFlowFromNetwork = storyInteractor
            .observeStoriesByQuery(id, RefreshStrategy.NoRefresh)
            .mapNotNull { it.value }
        // merge neither orders nor removes duplicates, so the same story can arrive from both
        // sources, in either order.
        return merge(storyFlow, storyFlowFromNetwork)
    }

    fun observeStoryTracks(id: String): Flow<StoryTracks> {
        // Loads whose value is null are skipped, so only present track data is emitted.
        return trackInteractor.observeUserItem(id).mapNotNull { it.value }
    }

    suspend fun putSettings(s: CurrentReaderSettings) {
        accountInteractor.updateCurrentPlayerSettings(s)
    }
}

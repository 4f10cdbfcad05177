/*
 * Collects the global player's item changes on the player scope. When the current item needs the
 * premium level and the subscription check says the user is not premium, it stops playback and,
 * while enabled, shows the player. SettingsListener callbacks set the enabled flag, and the
 * collector reads it.
 */
package player.premium

import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import analytics.ContentApi
import app.navigation.fragment.Router
import app.player.event.PlayerEvent
import app.player.global.GlobalPlayer
import connectivity.ConnectivityRepository
import content.interactor.AnalyticsSyncApi
import content.interactor.StoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import network.AudioFileUrlFetcher
import network.DownloadManager

/** Stops premium stories for users without premium and, unless the full player is shown already, shows it (its paywall takes over). */
class GlobalPlayerPremiumDelegateImpl(
    playerCoroutineScope: CoroutineScope,
    private val player: GlobalPlayer,
    private val subscriptionsInteractor: SubscriptionRepository,
    audioUrlFetcher: AudioFileUrlFetcher,
    connectivityRepository: ConnectivityRepository,
    downloadManager: DownloadManager,
    analyticsSyncApi: AnalyticsSyncApi,
    storiesInteractor: StoryRepository,
    accountInteractor: AccountSettingsRepository,
    contentApi: ContentApi,
    router: Router,
) : SettingsListener {
    /**
     * Volatile so that a write from onEnabledChanged on another thread is seen by the collector.
     * It starts true, so the player is shown until a callback turns it off.
     */
    @Volatile private var enabled = true

    init {
        playerCoroutineScope.launch {
            player.playerEvents().filterIsInstance<PlayerEvent.CurrentAudioItemChanged>().collect {
                // Items with no level of id premium return early, so fetchUserIsPremium runs only
                // for premium items. For example, levels [free] skip, and [free, premium] with a
                // non-premium user goes on to stop.
                if (it.audioItem.subscriptionLevels.none { level -> level.id == "premium" } || subscriptionsInteractor.fetchUserIsPremium()) return@collect
                player.stop()
                // Playback stops whatever the flag is. enabled only decides whether the player is
                // shown.
                if (enabled) player.showPlayer()
            }
        }
    }

    /**
     * Titles play no part here. Only the enabled flag is kept.
     */
    override fun onTitleChanged(title: String) {}

    override fun onEnabledChanged(enabled: Boolean) {
        this.enabled = enabled
    }
}

/*
 * Builds the session feature's source around one ApiHolder. The holder's create method assembles a
 * DefaultContentCleanerInteractor from six of the analytics repositories plus the download
 * manager, and exposes it as the Sync profile loader.
 */
package sync

import a2.DefaultContentCleanerInteractor
import contextapi.Analytics
import lazy.ApiHolder
import network.DownloadApi

/** The session feature: its holder builds the Sync API, whose profile loader drops the content the server disabled. */
object SyncModule {
    @JvmStatic
    fun createSource(analytics: Analytics, downloads: DownloadApi): SyncSource {
        // analytics and downloads are captured here, but their repositories are read only when
        // create runs, not when the source is built.
        val holder = object : ApiHolder<Sync>() {
            override fun create(): Sync {
                val loader = DefaultContentCleanerInteractor(
                    analytics.disabledContentApi,
                    analytics.contentItemRepository,
                    analytics.collectionRepository,
                    analytics.contentSeriesRepository,
                    analytics.storyRepository,
                    analytics.userContentRepository,
                    downloads.downloadManager,
                )
                return object : Sync {
                    // Each Sync returns the loader built in its own create call, so repeated
                    // getProfileLoader calls give the same instance.
                    override fun getProfileLoader() = loader
                }
            }
        }
        // The lambda returns the single holder captured above on every getApiHolder call.
        return SyncSource { holder }
    }
}

/*
 * Starts, removes and cancels track downloads through the global player. Single and batch starts
 * both go through one internal path. That path first checks content access, then reads the
 * metered-download setting and the current connectivity. It then either starts the downloads,
 * returns a result code, or shows a confirmation dialog through the router and waits for the
 * user's answer. Any failure while starting downloads is caught and returned as an error result
 * instead of being thrown.
 */
package player.download

import account.domain.ContentAccess
import app.fenrania.mobile.feature.player.action.force_download.ForceDownloadDialogApi
import app.fenrania.mobile.feature.player.action.force_download.ForceDownloadDialogApi.DialogResult
import app.player.global.GlobalPlayer
import app.navigation.fragment.Router
import app.transition.Action
import connectivity.ConnectivityRepository
import download.model.DownloadRequest
import itemsource.TrackDownloader
import itemsource.TrackDownloader.DownloadResult
import kotlinx.coroutines.flow.first
import network.DownloadSettings

class DefaultDownloadTrackAction(
    private val actionAvailabilityChecker: ContentAccess,
    private val player: GlobalPlayer,
    private val downloadSettingsProvider: DownloadSettings,
    private val connectivityRepository: ConnectivityRepository,
    private val router: Router,
) : TrackDownloader {

    /**
     * Deletes each id's download one at a time, in the set's iteration order; an empty set does
     * nothing.
     */
    override suspend fun removeTracksDownload(ids: Set<String>) {
        ids.forEach { id ->
            player.deleteDownload(id)
        }
    }

    /**
     * Cancelling takes the same path as removing, so a cancelled download is deleted as well.
     */
    override suspend fun cancelTracksDownload(ids: Set<String>) {
        ids.forEach { id ->
            player.deleteDownload(id)
        }
    }

    /**
     * Wraps the single request in a one-element set so it shares the batch logic.
     */
    override suspend fun startTrackDownload(
        request: DownloadRequest,
        forceAccessCheck: Boolean,
        canShowDialog: Boolean
    ) = startTrackDownloadInternal(
        requests = setOf(request),
        forceAccessCheck = forceAccessCheck,
        canShowDialog = canShowDialog,
    )

    override suspend fun startBatchTracksDownload(
        requests: Set<DownloadRequest>,
        forceAccessCheck: Boolean,
        canShowDialog: Boolean
    ) = startTrackDownloadInternal(
        requests = requests,
        forceAccessCheck = forceAccessCheck,
        canShowDialog = canShowDialog,
    )

    private suspend fun requestDownload(requests: Set<DownloadRequest>): DownloadResult {
        // Any exception from starting the downloads becomes DownloadResult.Error for the whole set
        // instead of propagating to the caller.
        return kotlin.runCatching {
            player.startDownloads(requests)
        }.fold(
            onSuccess = { DownloadResult.DownloadStarted },
            onFailure = { DownloadResult.Error(it) }
        )
    }

    private suspend fun showForceDownloadDialogAndRequestDownload(requests: Set<DownloadRequest>): DownloadResult {
        // The dialog is shown first; first() then suspends until one DialogResult arrives, and
        // only Download goes on to start the downloads.
        router.execute(
            Action.ShowDialog(
                ForceDownloadDialogApi.preference()
            )
        )

        return when (val dialogResult = router.observeResults<DialogResult>().first()) {
            DialogResult.Cancelled -> DownloadResult.Cancelled
            DialogResult.Download -> requestDownload(requests)
        }
    }

    private suspend fun startTrackDownloadInternal(
        requests: Set<DownloadRequest>,
        forceAccessCheck: Boolean,
        canShowDialog: Boolean,
    ): DownloadResult {

        // Any outcome other than AccessSuccess returns here, so settings and connectivity are read
        // only once access is granted.
        when (val res = actionAvailabilityChecker.checkAccess(forceAccessCheck)) {
            is ContentAccess.AccessResult.AccessCancelled -> return DownloadResult.Cancelled

            is ContentAccess.AccessResult.AccessError -> return DownloadResult.Error(res.error)

            is ContentAccess.AccessResult.AccessUserNotPremium -> return DownloadResult.UserNotPremium

            is ContentAccess.AccessResult.AccessSuccess -> Unit
        }

        // True when downloads over a metered network are enabled (wifi-only is off).
        val meteredDownloadsEnabled = downloadSettingsProvider.meteredNetworkDownloadsEnabled()
        val currentConnectivity = connectivityRepository.getState()
        // Requires a cellular connection without wifi.
        val isPartialConnection = currentConnectivity.hasCellular && !currentConnectivity.hasWifi

        // A download the settings restrict on this connection needs the user's confirmation first
        when {
            // Example: cellular on, wifi off and the setting on gives the dialog when
            // canShowDialog is true, and otherwise WifiOnlyDownloadsAllowed. With wifi present or
            // the setting off, the downloads start at once.
            isPartialConnection && meteredDownloadsEnabled -> {
                if (canShowDialog) return showForceDownloadDialogAndRequestDownload(requests)
                else return DownloadResult.WifiOnlyDownloadsAllowed
            }

            else -> return requestDownload(requests)
        }
    }
}

/*
 * Declares the force-download dialog's two possible results and a factory for its navigation
 * destination.
 */
package app.fenrania.mobile.feature.player.action.force_download

import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen

interface ForceDownloadDialogApi {


    sealed class DialogResult {
        data object Download : DialogResult()

        data object Cancelled : DialogResult()
    }

    companion object {
        /**
         * Builds a destination under a fixed key whose creator makes a new
         * ForceDownloadTrackDialog each time it runs.
         */
        fun preference(): Screen {
            return FragmentDestination.create(
                name = "KEY_FORCE_DOWNLOAD_DIALOG",
                creator = { ForceDownloadTrackDialog() }
            )
        }
    }
}

package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.feature.player.ui.player.PlayerDialogFactory.MenuEvent
import app.fenrania.mobile.feature.player.ui.player.PlayerDialogFactory.MenuItem
import download.model.DownloadRequest

/** The player menu's rows and events as the dialog actions delegate names them. */
interface PlayerContract {

    /** A pressed row of the player's menu dialog (its rows are [MenuItem]s). */
    interface Action {
        companion object {
            val READER_VERSION = MenuItem.READER_VERSION
            val STORY_PAGE = MenuItem.STORY_PAGE
            val DOWNLOAD = MenuItem.DOWNLOAD
            val MARK_AS_LISTENED = MenuItem.MARK_AS_LISTENED
            val RATE = MenuItem.RATE
            val SHARE = MenuItem.SHARE
            val INFORMATION = MenuItem.INFORMATION
            val REPORT_ISSUE = MenuItem.REPORT_ISSUE
        }
    }

    /** What a menu row asks the view model to do: the dialog factory's [MenuEvent]s. */
    interface Command {
        companion object {
            fun DownloadTrack(request: DownloadRequest): MenuEvent = MenuEvent.DownloadStarted(request)
            fun DeleteDownload(id: String): MenuEvent = MenuEvent.DownloadRemoved(id)
            fun ShowDownloadError(id: String): MenuEvent = MenuEvent.DownloadFailed(id)
            fun ShowInformation(storyId: String): MenuEvent = MenuEvent.ShowLegalInfo(storyId)
        }
    }
}

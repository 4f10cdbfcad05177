/*
 * Bottom sheet that lists the download manager's items above a two-button row. The left button
 * yields a Cancelled result and the right yields Download. Each result goes through the model's
 * download API, and then the dialog closes.
 */
package app.fenrania.mobile.feature.player.action.force_download

import android.os.Bundle
import android.view.View
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import lazy.ApiHolder
import app.fenrania.mobile.framework.uikit.components.views.RecyclerBottomDialog
import app.fenrania.context.globalComponent
import app.feature2.AppDependencies
import app.player.di2.ServiceComponent

class ForceDownloadTrackDialog : RecyclerBottomDialog() {

    /**
     * Built lazily on first use in onViewCreated; the `!!` throws if no holder is registered for
     * AppDependencies.
     */
    private val model by lazy {
        val apiHolder = globalComponent.apiHolders[AppDependencies::class.java]!!
        (apiHolder.get() as ServiceComponent)
            .forceDownloadDialogBuilder()
            .build()
    }

    private val downloadEvents = TwoButtonAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDelegates(
            listOf(
                downloadEvents,
                TrackSelection()
            )
        )

        submitItems(model.downloadManager.getItems())

        // Each click sends exactly one result, then the dialog dismisses itself.
        downloadEvents.leftClicks.collectTillHide {
            dispatchResult(ForceDownloadDialogApi.DialogResult.Cancelled)
        }

        downloadEvents.rightClicks.collectTillHide {
            dispatchResult(ForceDownloadDialogApi.DialogResult.Download)
        }
    }

    override fun getScreenName(): String = "ForceDownloadTrackDialog"

    /**
     * Both buttons use this: the result is sent first, then the dialog is dismissed, so any click
     * ends the dialog.
     */
    private fun dispatchResult(result: ForceDownloadDialogApi.DialogResult) {
        model.downloadApi.sendResult(result)
        dismiss()
    }

}

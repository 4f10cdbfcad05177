package app.fenrania.mobile.feature.player.action.force_download

import android.os.Bundle
import android.view.View
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import lazy.ApiHolder
import app.fenrania.mobile.framework.uikit.components.views.RecyclerBottomDialog
import delegates.viewModels
import app.fenrania.context.globalComponent
import playerapi.PlayerApi

class ForceDownloadTrackDialog : RecyclerBottomDialog() {

    private val model by viewModels<ForceDownloadDialogComponent> {
        // The `!!` and both casts throw if the player API is not registered or does not implement
        // the injector.
        val apiHolder = globalComponent.apiHolders[PlayerApi::class.java]!!
        (apiHolder.get() as PlayerApi as ForceDownloadDialogComponent.Injector)
            .forceDownloadDialogBuilder()
            .build()
    }

    private val downloadEvents = TwoButtonAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapters(
            listOf(
                downloadEvents,
                TrackSelection()
            )
        )

        // Items are set after the adapters, so each item has an adapter to render it.
        setItems(model.downloadManager.items())

        // The left button cancels and the right button downloads.
        observe(downloadEvents.leftClicks) {
            dispatchResult(ForceDownloadDialogApi.DialogResult.Cancelled)
        }

        observe(downloadEvents.rightClicks) {
            dispatchResult(ForceDownloadDialogApi.DialogResult.Download)
        }
    }

    override fun screenName(): String = "ForceDownloadTrackDialog"

    /**
     * Every result is sent before the dialog closes, so the caller learns the choice before
     * dismissal.
     */
    private fun dispatchResult(result: ForceDownloadDialogApi.DialogResult) {
        model.downloadApi.sendResult(result)
        dismiss()
    }

}

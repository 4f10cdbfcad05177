// Stands in for Play in-app update's AppUpdateManager: the stand-in store has no newer version unless a
// test's own call sets what it reports (`reported`). A started flow is kept in `flows`; a flexible one
// downloads at once and tells the listeners so.
package com.google.android.play.core.appupdate

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateManager {
    private val listeners = mutableListOf<InstallStateUpdatedListener>()

    val appUpdateInfo get() = Task(reported)

    fun registerListener(listener: InstallStateUpdatedListener) { listeners += listener }

    fun unregisterListener(listener: InstallStateUpdatedListener) { listeners -= listener }

    fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int): Boolean {
        flows += type
        if (type == AppUpdateType.FLEXIBLE) listeners.toList().forEach { it.onStateUpdate(InstallState(InstallStatus.DOWNLOADED)) }
        return true
    }

    fun completeUpdate() = Task<Void?>(null)

    companion object {
        @JvmStatic var reported = AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE)
        @JvmStatic val flows = mutableListOf<Int>()
    }
}

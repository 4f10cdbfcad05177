// Stands in for Play in-app update's AppUpdateManager: the stand-in store has no newer version.
package com.google.android.play.core.appupdate

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateManager {
    val appUpdateInfo = Task(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE))

    fun registerListener(listener: InstallStateUpdatedListener) {}

    fun unregisterListener(listener: InstallStateUpdatedListener) {}

    fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int) = false

    fun completeUpdate() = Task<Void?>(null)
}

// Stands in for Play in-app update's AppUpdateInfo.
package com.google.android.play.core.appupdate

class AppUpdateInfo(private val availability: Int) {
    fun updateAvailability() = availability

    fun isUpdateTypeAllowed(type: Int) = false

    fun clientVersionStalenessDays() = 0
}

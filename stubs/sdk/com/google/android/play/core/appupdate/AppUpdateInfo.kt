// Stands in for Play in-app update's AppUpdateInfo.
package com.google.android.play.core.appupdate

class AppUpdateInfo(
    private val availability: Int,
    private val allowedTypes: Set<Int> = emptySet(),
    private val stalenessDays: Int = 0,
) {
    fun updateAvailability() = availability

    fun isUpdateTypeAllowed(type: Int) = type in allowedTypes

    /**
     * Gives 0 where Play returns null.
     */
    fun clientVersionStalenessDays() = stalenessDays
}

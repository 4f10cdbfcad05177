// Stands in for Play in-app update's InstallState.
package com.google.android.play.core.install

class InstallState(private val status: Int) {
    fun installStatus() = status
}

// Stands in for Play in-app update's InstallStatus.
package com.google.android.play.core.install.model

object InstallStatus {
    const val DOWNLOADED = 11
}

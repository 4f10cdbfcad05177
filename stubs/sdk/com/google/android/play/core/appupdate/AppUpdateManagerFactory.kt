// Stands in for Play in-app update's AppUpdateManagerFactory.
package com.google.android.play.core.appupdate

import android.content.Context

object AppUpdateManagerFactory {
    @JvmStatic fun create(context: Context) = AppUpdateManager()
}

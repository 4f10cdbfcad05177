/*
 * Holds the app's package and version. buildNumber repeats versionCode, and deviceName joins
 * manufacturer and model.
 */
package appinfo

import android.os.Build

data class AppInfo(
    val packageName: String,
    val versionName: String,
    val versionCode: Int,
) {
    val buildNumber: Int get() = versionCode
    val deviceName: String get() = "${Build.MANUFACTURER} ${Build.MODEL}"
}

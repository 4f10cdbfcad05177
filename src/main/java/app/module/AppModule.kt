/*
 * Provides app-wide values from an injected Context and UserCacheEvictor. createAppInfo and
 * createApiConfig build a new object on every call, while the two provide methods return the
 * injected instances.
 */
package app.module

import android.content.Context
import app.fenrania.context.UserCacheEvictor
import appinfo.AppInfo
import network2.NetworkConfiguration

class AppModule(
    private val context: Context,
    private val userCacheEvictor: UserCacheEvictor
) {
    fun createAppInfo() = AppInfo(
        packageName = context.packageName,
        versionName = "1.0",
        versionCode = 37
    )

    fun provideContext() = context

    /**
     * Only baseUrl can change at runtime, and the fixed URL is used when the property is unset.
     */
    fun createApiConfig() = NetworkConfiguration(
        // The system property "app.baseUrl" points the app at another backend (the stand-in).
        baseUrl = System.getProperty("app.baseUrl") ?: "https://api.service.example/v1/",
        clientId = "example-android",
        clientSecret = "YOUR_PROJECT_ID"
    )

    fun provideUserCacheEvictor() = userCacheEvictor
}

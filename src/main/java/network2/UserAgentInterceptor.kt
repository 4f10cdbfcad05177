/*
 * Replaces any User-Agent header on each request with one built from the app version, device name,
 * build number and Android SDK level.
 */
package network2

import android.os.Build
import appinfo.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds User-Agent header to requests.
 */
class UserAgentInterceptor(private val appInfo: AppInfo) : Interceptor {
    companion object {
        /**
         * OkHttp version reported in the User-Agent.
         */
        private const val OKHTTP_VERSION = "4.12.0"
    }
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header("User-Agent", buildUserAgentString())
            .build()
        
        return chain.proceed(request)
    }
    
    private fun buildUserAgentString(): String {
        // For example, version 1.0, device name Phone, build 42 and SDK 34 yield "Dream Tales/1.0
        // (Phone; build:42; Android 34) OkHttp/4.12.0".
        return "Dream Tales/${appInfo.versionName} " +
                "(${appInfo.deviceName}; " +
                "build:${appInfo.buildNumber}; " +
                "Android ${Build.VERSION.SDK_INT}) " +
                "OkHttp/$OKHTTP_VERSION"
    }
}

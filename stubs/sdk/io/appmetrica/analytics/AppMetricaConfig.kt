// Stands in for AppMetrica's AppMetricaConfig.
package io.appmetrica.analytics

class AppMetricaConfig(val apiKey: String, val appVersion: String?, val appBuildNumber: Int?, val logs: Boolean) {
    /**
     * Only three options; AppMetrica's builder offers many more, like session timeout.
     */
    class Builder(private val apiKey: String) {
        private var appVersion: String? = null
        private var appBuildNumber: Int? = null
        private var logs = false
        fun withAppVersion(version: String) = apply { appVersion = version }
        fun withAppBuildNumber(number: Int) = apply { appBuildNumber = number }
        fun withLogs() = apply { logs = true }
        fun build() = AppMetricaConfig(apiKey, appVersion, appBuildNumber, logs)
    }

    companion object {
        @JvmStatic fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

/*
 * Extension that ignores its receiver and returns RemoteConfig.getInstance().
 */
package app.extensions

fun AdvancedSettingsViewModel.defaultInstance(): RemoteConfig {
    return RemoteConfig.getInstance()
}

/*
 * Lets settings code refer to data.config.DataSourceSet as PlayerSettingsInteractor.
 */
package playersettings

typealias PlayerSettingsInteractor = data.config.DataSourceSet

/*
 * Makes settings.AccountSettings usable under the options package name.
 */
package options

typealias AccountSettings = settings.AccountSettings

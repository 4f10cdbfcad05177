/*
 * Closed set of refresh choices; observe treats ForceRefresh specially and the rest through cache
 * expiry.
 */
package data

sealed class RefreshStrategy {

    data object NoRefresh : RefreshStrategy()

    data object ForceRefresh : RefreshStrategy()

    data object RefreshIfCacheExpired : RefreshStrategy()

    data object RefreshIfMemoryEmpty : RefreshStrategy()
}

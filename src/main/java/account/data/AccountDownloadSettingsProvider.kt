/*
 * Decides whether downloads over metered networks are allowed, based on a single read of the
 * stored account settings.
 */
package account.data

import settings.AccountSettings
import account.domain.AccountSettingsRepository
import data.RefreshStrategy
import kotlinx.coroutines.flow.first
import network.DownloadSettings

/**
 * Provides "metered network downloads enabled" setting.
 */
class AccountDownloadSettingsProvider(
    private val accountInteractor: AccountSettingsRepository
) : DownloadSettings {

    override suspend fun meteredNetworkDownloadsEnabled(): Boolean = getAccountSettings()
        .let { settings -> settings != null && !settings.wifiOnlyDownloads }

    private suspend fun getAccountSettings(): AccountSettings? =
        accountInteractor.observeAccountSettings(RefreshStrategy.NoRefresh)
            .first { (it.content != null) || (it.error != null) }
            ?.content?.value
}

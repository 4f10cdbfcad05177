/*
 * Exposes the current user as the repository's premium-info stream, read without forcing a
 * refresh.
 */
package account.data

import account.domain.UserSettingsSource
import account.repository.CommonPremiumRepository
import data.RefreshStrategy

internal class AccountStateProvider(
    private val repository: CommonPremiumRepository
) : UserSettingsSource{
    override fun observeCurrentUser() = repository.observePremiumInfo(RefreshStrategy.NoRefresh)
}

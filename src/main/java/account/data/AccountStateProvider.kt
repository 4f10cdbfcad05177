package account.data

import account.domain.UserSettingsSource
import account.repository.PremiumInfoRepository
import data.RefreshStrategy

internal class AccountStateProvider(
    private val repository: PremiumInfoRepository
) : UserSettingsSource{
    /**
     * NoRefresh observes what the repository already holds and does not start a reload.
     */
    override fun observeCurrentUser() = repository.premiumInfoFlow(RefreshStrategy.NoRefresh)
}

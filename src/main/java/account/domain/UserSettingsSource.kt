/*
 * Streams the current user's premium info, wrapped in load state.
 */
package account.domain

import data.LoadState
import kotlinx.coroutines.flow.Flow
import premium2.PremiumInfo

interface UserSettingsSource {
    fun observeCurrentUser(): Flow<LoadState<PremiumInfo>>
}

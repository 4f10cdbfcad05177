/*
 * Fetches the current user id and, on success, stores it through the key-value store with the
 * application and first-run flag.
 */
package app.startup

import android.app.Application
import account.domain.AccountSettingsRepository
import app.prefs.KeyValueStore
import logging.Logger

internal class BillingInitializer(
    private val accountInteractor: AccountSettingsRepository,
    private val billingInteractor: KeyValueStore
) {
    suspend fun initialize(
        applicationContext: Application,
        isFirstRun: Boolean
    ) {
        accountInteractor.fetchCurrentUserId()
            .onSuccess {
                billingInteractor.putValue(applicationContext, it, isFirstRun)
            }
            .onFailure {
                // Failures are only logged, with an empty message.
                Logger.error(it, "")
            }
    }
}

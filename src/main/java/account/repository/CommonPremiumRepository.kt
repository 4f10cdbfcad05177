/*
 * Streams premium information from the API through an in-memory cache, then maps each transfer
 * object to PremiumInfo and adds loading and error states. Storage is never used, so memory is the
 * only cache layer.
 */
package account.repository

import app.cache.Cache
import app.fenrania.common.models.premium.info.PremiumInfoDto
import app.fenrania.mapping.toPremiumInfo
import data.LoadState
import data.RefreshStrategy
import data.createDataFlow
import data.mapData
import data.observe
import data.withLoadingAndError
import kotlinx.coroutines.flow.Flow
import network.api.PremiumApi
import premium2.PremiumInfo

internal class CommonPremiumRepository(
    private val service: PremiumApi,
    private val memoryCache: Cache<String>,
) {
    /**
     * The key type is Unit and the cache key is a single constant, so only one entry exists;
     * storage reads always return null and storage writes do nothing.
     */
    private val premiumInfoStore =
        createDataFlow<Unit, PremiumInfoDto>(
            loader = { _, _ -> service.getPremiumInfo().getOrThrow() },
            getFromMemory = { memoryCache.get<PremiumInfoDto>(KEY_PREMIUM_INFO) },
            putToMemory = { _, info -> memoryCache.put(KEY_PREMIUM_INFO, info) },
            getFromStorage = { null },
            putToStorage = { _, _ -> }
        )

    /**
     * The cache holds the transfer object, and the conversion to PremiumInfo is applied
     * afterwards.
     */
    fun observePremiumInfo(refreshStrategy: RefreshStrategy): Flow<LoadState<PremiumInfo>> =
        premiumInfoStore.observe(Unit, refreshStrategy, null)
            .mapData(PremiumInfoDto::toPremiumInfo)
            .withLoadingAndError()

    companion object {
        private const val KEY_PREMIUM_INFO = "KEY_PREMIUM_INFO"
    }
}
